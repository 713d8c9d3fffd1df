package com.quanotra.MobileCampus.zzu.im;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.im.transform.ChatConstants;
import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;
import com.walker.cheetah.core.util.ByteTools;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;

/**
 * The chat connection to the IM server. Every packet is a 4-byte length header and a JSON body: the user
 * logs in with {"cmd":"login","userId"}, sends {"cmd":"chat",...message} and gets {"cmd":"ack","msgId"}
 * back, which is broadcast as the chat's (or group chat's) send response; a message from another user
 * arrives as {"cmd":"chat",...} and is broadcast as ChatConstants.RECEIVE_ACTION. A group's messages reach
 * the users who joined it with {"cmd":"join","groupId"}, or were named in {"cmd":"create","members"}, which
 * makes a group and answers {"cmd":"group","groupId"}.
 */
public class ChatConnector extends BaseConnector {
	/** The IM server's host and port; the "im.host" and "im.port" settings point them elsewhere. */
	public static final String DEFAULT_HOST = "server.vendor.example";

	/** Broadcast with the new group's id (ApplicationPreference.GROUP_ID_KEY) once the server made it. */
	public static final String GROUP_CREATED_ACTION = "com.drarara.mobile.ncp.service.group_created";

	private final Context context;
	private final long userId;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final java.util.Map<String, ChatMessageInfo> pending = new java.util.concurrent.ConcurrentHashMap<String, ChatMessageInfo>();
	private Thread reader;

	public ChatConnector(Context context, long userId) {
		this.context = context.getApplicationContext();
		this.userId = userId;
		SimpleAddress address = new SimpleAddress();
		address.setHost(System.getProperty("im.host", DEFAULT_HOST));
		address.setPort(Integer.getInteger("im.port", 7001));
		setAddress(address);
	}

	@Override
	protected void open() throws Exception {
		channel = SocketChannel.open();
		channel.socket().connect(socketAddress, timeout);
		write(new JSONObject().fluentPut("cmd", "login").fluentPut("userId", userId));
		reader = new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop();
			}
		}, "im-reader");
		reader.setDaemon(true);
		reader.start();
	}

	@Override
	protected void close() throws Exception {
		closeResources(channel, selector);
	}

	/** Sends the message; its send response is broadcast once the server has taken it. */
	public void send(ChatMessageInfo message) throws IOException {
		if (message.getMsgId() == null) {
			message.setMsgId(userId + "-" + System.nanoTime());
		}
		message.setFromUserId(userId);
		message.setTime(System.currentTimeMillis());
		pending.put(message.getMsgId(), message);
		JSONObject packet = (JSONObject) JSON.toJSON(message);
		packet.put("cmd", "chat");
		write(packet);
	}

	/** Joins a chat group, so that its messages reach this user. */
	public void join(long groupId) throws IOException {
		write(new JSONObject().fluentPut("cmd", "join").fluentPut("groupId", groupId));
	}

	/** Asks the server for a new chat group of this user and the members; the answer is GROUP_CREATED_ACTION. */
	public void createGroup(java.util.List<Long> members) throws IOException {
		write(new JSONObject().fluentPut("cmd", "create").fluentPut("members", members));
	}

	private synchronized void write(JSONObject packet) throws IOException {
		byte[] body = packet.toJSONString().getBytes(StandardCharsets.UTF_8);
		ByteBuffer buffer = ByteBuffer.allocate(headerSize + body.length);
		buffer.put(ByteTools.int2bytes(body.length)).put(body).flip();
		while (buffer.hasRemaining()) {
			channel.write(buffer);
		}
	}

	private void readLoop() {
		try {
			while (true) {
				byte[] header = new byte[headerSize];
				readFully(ByteBuffer.wrap(header));
				ByteBuffer body = ByteBuffer.allocate(dataLength(header));
				readFully(body);
				handle(JSON.parseObject(new String(body.array(), StandardCharsets.UTF_8)));
			}
		} catch (Exception e) {
			LogUtils.debug("IM connection closed: " + e.getMessage());
		}
	}

	private void readFully(ByteBuffer buffer) throws IOException {
		while (buffer.hasRemaining()) {
			if (channel.read(buffer) < 0) {
				throw new EOFException();
			}
		}
	}

	private void handle(JSONObject packet) {
		String cmd = packet.getString("cmd");
		if ("ack".equals(cmd)) {
			ChatMessageInfo message = pending.remove(packet.getString("msgId"));
			if (message != null) {
				message.setSent(true);
				broadcast(message.getGroupId() != null ? GroupChatResponseReceiver.groupSendResponseAction
						: ChatResponseReceiver.sendResponseAction, message);
			}
		} else if ("group".equals(cmd)) {
			final long groupId = packet.getLongValue("groupId");
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					context.sendBroadcast(new Intent(GROUP_CREATED_ACTION).putExtra(ApplicationPreference.GROUP_ID_KEY, groupId));
				}
			});
		} else if ("chat".equals(cmd)) {
			broadcast(ChatConstants.RECEIVE_ACTION, packet.toJavaObject(ChatMessageInfo.class));
		}
	}

	private void broadcast(final String action, final ChatMessageInfo message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(new Intent(action).putExtra(ChatConstants.CHAT_MESSAGE_INFO, message));
			}
		});
	}
}
