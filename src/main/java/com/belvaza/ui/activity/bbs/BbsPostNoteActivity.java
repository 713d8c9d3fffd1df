package com.belvaza.ui.activity.bbs;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.mobile.client.ResponseData;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.common.lib.net.UploadFile;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.bbs.BbsResponseData;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a post: text, up to nine pictures and, where the topic picker is shown (not in a circle, unless
 * asked), a topic (a new "#kw#" one too); in a circle when started with "arg_intrest_id". Published, it opens the post and tells the
 * lists ("ACTION_PUBLISH_BBS_UPDATE_FEED"); a circle's home shows a circle's post while it goes out and the server's once
 * published ("action_interest_asyn_publish_add", then "_success" or "_failure").
 */
public class BbsPostNoteActivity extends AppBaseActivity implements View.OnClickListener {

	public static final String EXTRA_SHOW_TOPIC = "arg_show_topic";

	private static final int REQUEST_TOPIC = 1;

	private static final int REQUEST_PHOTO = 2;

	EditText contentEdit;

	TextView topicView;

	TextView photosView;

	long topicId;

	String topicTitle;

	final ArrayList<String> photos = new ArrayList<String>();

	public static Intent buildIntent(boolean showTopic) {
		return new Intent(SystemApplication.getAppInstance(), BbsPostNoteActivity.class).putExtra(EXTRA_SHOW_TOPIC, showTopic)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Override
	protected int setContentViewId() {
		return R.layout.bbs_post_note;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("发帖");
		contentEdit = getViewById(R.id.bbs_note_post_edit);
		topicView = getViewById(R.id.topic_select);
		photosView = getViewById(R.id.textView);
		// a circle's post has no topic unless asked for
		boolean showTopic = getIntent().getBooleanExtra(EXTRA_SHOW_TOPIC, getIntent().getLongExtra("arg_intrest_id", 0) == 0);
		topicView.setVisibility(showTopic ? View.VISIBLE : View.GONE);
		topicView.setOnClickListener(this);
		findViewById(R.id.bottom_pic_onclick).setOnClickListener(this);
		findViewById(R.id.btnSendContent).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topic_select) {
			startActivityForResult(TopicSelectActivity.newIntent(this), REQUEST_TOPIC);
		} else if (v.getId() == R.id.bottom_pic_onclick) {
			startActivityForResult(new Intent(this, PhotoSelectorActivity.class).putExtra("BUNDLE_KEY_MAXSIZES", 9 - photos.size()),
					REQUEST_PHOTO);
		} else if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) && photos.isEmpty()) {
			showToastMessage("帖子内容不能为空");
		} else {
			publish();
		}
	}

	private void publish() {
		final PublishBbsReqData request = new PublishBbsReqData();
		request.setContent(contentEdit.getText().toString());
		request.setTopicId(topicId);
		request.setTopicTitle(topicTitle);
		request.setCircleId(getIntent().getLongExtra("arg_intrest_id", 0));
		List<UploadFile> files = new ArrayList<UploadFile>();
		for (String path : photos) {
			files.add(new UploadFile("photos", path));
		}
		findViewById(R.id.btnSendContent).setEnabled(false);
		final AsynPublishBbs.AsynPublishBbsItem pending = new AsynPublishBbs.AsynPublishBbsItem();
		pending.setTempId(System.currentTimeMillis());
		pending.setReqData(new AsynPublishBbs.PublishData());
		pending.getReqData().setContent(request.getContent());
		pending.getReqData().setCircleId(request.getCircleId());
		if (request.getCircleId() > 0) {
			sendBroadcast(new Intent("action_interest_asyn_publish_add").putExtra("arg_interest_bbs_info", JSON.toJSONString(pending)));
		}
		new BbsRequestBusiness().upload(request.getRequestMethod(), request.toJsonString(), files, new ResponseCallback() {
			@Override
			public ResponseData<PublishBbsResult> createResponseData() {
				return new BbsResponseData<PublishBbsResult>(PublishBbsResult.class);
			}

			@Override
			public void onSuccess(Object result) {
				PublishBbsResult published = (PublishBbsResult) result;
				showToastMessage(TextUtils.isEmpty(published.getScore()) ? "发布成功" : published.getScore());
				sendBroadcast(new Intent("ACTION_PUBLISH_BBS_UPDATE_FEED"));
				if (request.getCircleId() > 0) {
					sendBroadcast(new Intent("action_interest_asyn_publish_success").putExtra("arg_interest_id", pending.getTempId())
							.putExtra("arg_interest_bbs_info", published));
				}
				startActivity(new Intent(BbsPostNoteActivity.this, BbsNoteDetailActivity.class)
						.putExtra(BbsNoteDetailActivity.EXTRA_BBS_ID, published.getShare().getId()));
				finish();
			}

			@Override
			public void onFailure(String message) {
				findViewById(R.id.btnSendContent).setEnabled(true);
				showToastMessage(message);
				if (request.getCircleId() > 0) {
					sendBroadcast(new Intent("action_interest_asyn_publish_failure").putExtra("arg_interest_id", pending.getTempId())
							.putExtra("arg_interest_asyn_publish_failure_msg", message));
				}
			}

			@Override
			public void onError(Exception e) {
				onFailure("网络异常，请稍后再试");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_TOPIC) {
			topicId = data.getLongExtra("id", 0);
			topicTitle = data.getStringExtra("title");
			topicView.setText(topicTitle);
		} else if (requestCode == REQUEST_PHOTO) {
			photos.addAll(data.getStringArrayListExtra(PhotoSelectorActivity.EXTRA_PHOTOS));
			photosView.setText(photos.size() + "/9");
		}
	}
}
