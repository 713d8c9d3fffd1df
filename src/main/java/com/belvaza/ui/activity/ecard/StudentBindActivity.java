package com.belvaza.ui.activity.ecard;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.ecard.model.StudentBindReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.ConfirmDialog;
import com.quanotra.MobileCampus.zzu.R;

/**
 * Student bind: the user names the student (real name and student number) of the school; the server
 * answers with the user now bound, who is signed in again with it, and the screen closes with RESULT_OK.
 * A refusal shows its message with the help link.
 */
public class StudentBindActivity extends AppBaseActivity implements View.OnClickListener {

    Button bindButton;
    boolean bindSucceeded;
    private EditText nameEdit;
    private EditText stuNoEdit;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_student_bind;
    }

    @Override
    protected void onCreate() {
        setTitleMessage(R.string.student_bind_title);
        nameEdit = (EditText) getViewById(R.id.etName);
        stuNoEdit = (EditText) getViewById(R.id.et_student_no);
        bindButton = (Button) getViewById(R.id.btn_student_bind);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        String stuNo = stuNoEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(stuNo)) {
            showToastMessage("请输入您的真实姓名和学号");
            return;
        }
        StudentBindReqData data = new StudentBindReqData();
        data.setName(name);
        data.setStuNo(stuNo);
        showProgressDialog("正在提交请求···");
        bindButton.setEnabled(false);
        requestRemoteText(data, this, new StudentBindCallback(this));
    }

    void showErrorMessage(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(message);
        dialog.setDoubleButton(true);
        dialog.setPositiveButton("查看帮助", new HelpLinkClickListener(this, dialog));
        dialog.setNegativeButton("取消", new DismissClickListener(this, dialog));
        dialog.show();
    }

    void addLoginUserBeanToFactory(LoginUserResult user) {
        BeanFactoryHelper.getFactory().registerBean(LoginUserResult.class, user);
    }

    void setUserInfoChangeBroadcast() {
        sendBroadcast(new Intent("com.belvaza.ui.activity.mysetting.userinfo_change"));
    }
}
