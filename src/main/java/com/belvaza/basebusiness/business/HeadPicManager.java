/*
 * Keeps a local copy of the logged-in user's head picture in step with the picture URL in the
 * login result. onStart compares the URL and file path stored for the user's mobile with the
 * current URL. When they differ or the file is gone, it deletes the old file and asks Glide for
 * the image bytes. HeadPicTarget then writes the bytes through saveFile and calls onSuccess, which
 * stores the new path and URL through LoginUserInfoDao.
 */
package com.belvaza.basebusiness.business;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.callback.ResultCallback;
import com.belvaza.basebusiness.dao.LoginUserInfoDao;
import com.belvaza.basebusiness.model.LoginUserInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;

import java.io.File;
import java.io.FileOutputStream;

//取用户个人头像图片
public class HeadPicManager
  implements ResultCallback
{
  private LoginUserInfoDao userInfoDao;
  /**
   * No separator is added, so ".headPic" is appended directly to the external app directory
   * string.
   */
  private String headPicDir = SystemApplication.getExternalAppDir() + ".headPic";
  private Context context;

  public HeadPicManager(Context context2)
  {
    this.context = context2;
    this.userInfoDao = new LoginUserInfoDao();
  }

  public static void saveFile(String filePath, String fileName, byte[] headPicData)
    throws Exception
  {
    // Writes nothing unless external storage reports "mounted". The directory is created on
    // demand, and an existing file with the same name is overwritten.
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      File dir = new File(filePath);
      if (!dir.exists())
        dir.mkdirs();
      String path = filePath + "/" + fileName;
      FileOutputStream outputStream = new FileOutputStream(path);
      outputStream.write(headPicData);
      outputStream.close();
    }
  }
  @Override
  public void onStart()
  {
    LoginUserResult loginUserResult = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
    // Example: user id 42 at millisecond time 1000 gives "42_1000.jpg". The timestamp puts each
    // download in a new file.
    String fileName = loginUserResult.getId() + "_" + System.currentTimeMillis() + ".jpg";
    LoginUserInfo userInfo = this.userInfoDao.queryByMobile(loginUserResult.getMobile());
    String picUrl = userInfo.getUserpicurl();
    String imagePath = userInfo.getCustomPicPath();

    // A download starts when the stored URL is empty, when it differs from the login result's URL,
    // or when the stored path names no existing file. fileExists returns false for a null path.
    if ((TextUtils.isEmpty(picUrl)) || (!picUrl.equals(loginUserResult.getCustomPicPath())) || (!fileExists(imagePath)))
    {
      // The old file is removed so that only the newest picture stays on disk. A failed delete is
      // ignored.
      if (imagePath != null)
      {
        File file = new File(imagePath);
        file.delete();
      }
      loadHeadPic(this.headPicDir, fileName, loginUserResult.getCustomPicPath());
    }
  }

  @Override
  public void onSuccess(String path)
  {
    LoginUserResult loginUserResult = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
    if (loginUserResult != null)
      try
      {
        LoginUserInfo userInfo = new LoginUserInfo();
        userInfo.setCustomPicPath(this.headPicDir + "/" + path);
        userInfo.setUserpicurl(loginUserResult.getCustomPicPath());
        userInfo.setMobile(loginUserResult.getMobile());
        userInfo.setId(loginUserResult.getId());
        LoginUserInfo savedInfo = this.userInfoDao.queryByMobile(loginUserResult.getMobile());
        // A stored record with no mobile counts as absent and gets inserted. Otherwise the
        // existing record is updated with the new path and URL.
        if (savedInfo.getMobile() == null)
          this.userInfoDao.insert(userInfo);
        else
          this.userInfoDao.update(userInfo);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
  }

  public void loadHeadPic(String dir, String fileName, String picUrl)
  {
    Glide.with(this.context).load(picUrl).asBitmap().toBytes().into(new HeadPicTarget(this, dir, fileName));
  }
  /** Fetches the head picture again when it changed or its file is gone. */
  public void refresh()
  {
    onStart();
  }

  @Override
  public String convertText(String mobile)
  {
    // Returns the cached picture path stored for the given mobile; it does not transform text.
    return this.userInfoDao.queryByMobile(mobile).getCustomPicPath();
  }

  public boolean fileExists(String path)
  {
    // new File(null) throws NullPointerException, which is caught here, so a null path reads as
    // false.
    try
    {
      return new File(path).exists();
    }
    catch (Exception e)
    {
    }
    return false;
  }
}
