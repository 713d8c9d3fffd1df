/*
 * Base for socket connectors: it keeps the target Address, the InetSocketAddress built from it,
 * the NIO channel and selector that subclasses fill in, and an active flag. start and stop are
 * synchronized, check the flag and hand off to the subclass hooks open and close. Helpers give the
 * size of outgoing data, supply a cached "failed" reply buffer and close a channel and selector
 * pair.
 */
package com.quanotra.MobileCampus.zzu.im;

import com.walker.cheetah.client.transport.Address;
import com.walker.cheetah.client.transport.Connector;
import com.walker.cheetah.core.util.Assert;
import com.walker.cheetah.core.util.ByteTools;
import com.beldatix.mobile.core.util.LogUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public abstract class BaseConnector implements Connector {

	/** 用于网络通信数据读取部分的缓存大小。 */
	protected final static int bufferSize = 8192;
	/** 服务器发送及接收的数据包头数据大小。 */
	public final static int headerSize = 4;
	/** 指示远程服务器是否执行失败的缺省信息。 */
	public final static String failedMessage = "failed";
	
	/**
	 * Mutable Address whose setters return this for chaining; the port stays 7001 until setPort is
	 * called.
	 */
	public static class SimpleAddress implements Address {
		private String host, serviceName, userName, password;
		private int port = 7001;
		@Override
		public String getHost() {
			return host;
		}
		@Override
		public String getPassword() {
			return password;
		}
		@Override
		public int getPort() {
			return port;
		}
		@Override
		public String getServiceName() {
			return serviceName;
		}
		@Override
		public String getUserName() {
			return userName;
		}
		@Override
		public Address setHost(String host) {
			this.host = host;
			return this;
		}
		@Override
		public Address setPassword(String password) {
			this.password = password;
			return this;
		}
		@Override
		public Address setPort(int port) {
			// Accepts 0 through 65535; for example, 70000 throws and leaves the earlier port in
			// place.
			if (port < 0 || port > 0xFFFF) throw new RuntimeException("port is invalid: " + port);
			this.port = port;
			return this;
		}
		@Override
		public Address setServiceName(String serviceName) {
			this.serviceName = serviceName;
			return this;
		}
		@Override
		public String toString() {
			// 0x100 is only the builder's starting capacity of 256 characters; it grows for longer
			// text.
			StringBuilder sb = new StringBuilder(0x100);
			sb.append("[host=").append(host)
				.append(", port=").append(port)
				.append(", serviceName=").append(serviceName)
				.append(", user=").append(userName)
				.append(", pass=").append(password)
				.append("]");
			return sb.toString();
		}
		
	}
	
	/**
	 * True only after open() returned without an exception, and until close() succeeds.
	 */
	private boolean active = false;
	/** 当前服务地址。 */
	protected Address address = null;
	/**
	 * Stored by setTimeout and not read in this class; it is package-private, so only classes in
	 * this package see it.
	 */
	int timeout = 0;
	protected InetSocketAddress socketAddress = null;
	protected SocketChannel channel = null;
	protected Selector selector = null;
	private ByteBuffer failedBuffer = null;
	
	/**
	 * Hooks that are called only from start and stop, while the connector's lock is held.
	 */
	protected abstract void open() throws Exception;
	protected abstract void close() throws Exception;
	/**
	 * 返回数据服务长度。
	 * @param data
	 * @return int
	 */
	protected int dataLength(Object data) {
		// For a byte[], the size is decoded from the array's contents by ByteTools.bytes2int, not
		// taken from its length. For a ByteBuffer it is remaining(): position 10 and limit 74 give
		// 64.
		int dataLength = 0;
		if (data instanceof byte[]) dataLength = ByteTools.bytes2int((byte[]) data);
		else if (data instanceof ByteBuffer) dataLength = ((ByteBuffer) data).remaining();
		else throw new IllegalArgumentException("unknown send data type: " + data.getClass());
		// A size of zero or less is rejected, so callers never get a non-positive length.
		if (dataLength <= 0) throw new IllegalArgumentException();
		return dataLength;
	}
	
	/**
	 * 返回固定 字节：<b>failed</b> 的缓冲区。
	 * @return ByteBuffer
	 */
	protected ByteBuffer getFailedBuffer() {
		// Built once and cached. After flip the position is 0 and the limit is 6, so the six ASCII
		// bytes of "failed" can be read.
		if (failedBuffer == null) {
			failedBuffer = ByteBuffer.allocate(failedMessage.length());
			failedBuffer.put(failedMessage.getBytes());
			failedBuffer.flip();
		}
		return failedBuffer;
	}
	
	protected void closeResources(SocketChannel channel, Selector selector) {
		try {
			// An IOException from either close is swallowed.
			if (channel != null) channel.close();
			if (selector != null && selector.isOpen()) selector.close();
		} catch (IOException e) {
		}
	}
	
	@Override
	public Address getAddress() {
		return address;
	}
	
	@Override
	public boolean isActive() {
		return active;
	}
	
	@Override
	public void setAddress(Address address) {
		Assert.notNull(address);
		this.address = address;
		// Built from the host and port at call time, so later edits to the Address object take
		// effect only when setAddress is called again.
		this.socketAddress = new InetSocketAddress(address.getHost(), address.getPort());
	}
	
	@Override
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	@Override
	public synchronized void start() {
		// A second start is logged and ignored.
		if (this.active) {
			LogUtils.debug("This connector is active, it can't be start repeatly!");
			return;
		}
		
		try {
			open();
		} catch(Exception e) {
			e.printStackTrace();
			// The cause is printed and replaced; active stays false, so start can be tried again.
			throw	new RuntimeException("Connector start failed!");
		}
		
		active = true;
	}
	
	@Override
	public synchronized void stop() {
		if(active) {
			try {
				close();
				// Cleared only when close succeeds; if close throws, active stays true and an
				// Error is raised.
				active = false;
			} catch (Exception e) {
				e.printStackTrace();
				throw	new Error("Connector stop failed!");
			}
		} else {
			// Calling stop while inactive only logs.
			LogUtils.debug("This connector is deactived, you can restart!");
		}
	}
}
