/*
 * Turns engine callbacks into Messages on the owning player's m_sysHandler, so PlayerHandler
 * delivers them to the CtrlListener on the handler's looper thread. State codes become
 * MSG_PREPARED, MSG_COMPLETION, MSG_INFO or message 13, or go to notifyError. Edit, subtitle and
 * size events carry their values in arg fields or in an inner-class object in msg.obj. Ready,
 * started and completion are guarded by m_mediastate flags, so a repeated report is dropped while
 * its flag stays set, and state codes not listed in the switch are ignored.
 */
package com.player.control;

import android.os.Message;

import com.interf.PlayListener;
import com.ralrito.log.Logger2;

  class EngineListener
    implements PlayListener
  {
   /**
    * The player whose handler, media state and notifyError every callback uses; each callback
    * reads owner.m_sysHandler, which init creates.
    */
   final MediaPlayer2 owner ;
      
      EngineListener(MediaPlayer2 owner_) {
        owner = owner_ ;
      }
    
    /**
     * Packs the edit range into an EditInfo built with owner.new and posts it as message 16, which
     * PlayerHandler casts back and passes to onCtrlMp4EditInfo.
     */
    @Override
    public void NotifyEditInfo(int i_type, int i_idx, long i_startpts, long i_endpts)
    {
      Message msg = owner.m_sysHandler.obtainMessage();
      msg.what = 16;
      MediaPlayer2.EditInfo editinfo= owner.new EditInfo();
      editinfo.type = i_type;
      editinfo.index = i_idx;
      editinfo.startPts = i_startpts;
      editinfo.endPts = i_endpts;
      msg.obj = editinfo;
      owner.m_sysHandler.sendMessage(msg);
    }
    @Override
    public void NotifyPlayState(int i_state, int i_err) {
      Message msg;
      switch (i_state) {
      // Ready is posted as MSG_PREPARED with the engine's code in arg1, but only while the ready
      // flag is clear; the flag is set before sending, so a second state-2 report is dropped.
      case 2:
        if(!owner.m_mediastate.isReady())
        {
          owner.logStat("play ready");
          owner.m_mediastate.setReady(true);
          msg = owner.m_sysHandler.obtainMessage();
          msg.what = 1;
          msg.arg1 = i_err;
          owner.m_sysHandler.sendMessage(msg);
        }
        break;
      case 3:
        // The first start sends an info message with arg1 3, and the started flag is set only
        // after it is queued.
        if ( ! owner.m_mediastate.isStarted()) {
          msg = owner.m_sysHandler.obtainMessage();
          msg.what = 200;
          msg.arg1 = 3;
          owner.m_sysHandler.sendMessage(msg);
          owner.logStat("play success");
          owner.m_mediastate.setStarted(true);
        }
        break;
      // Completion is queued only while the completed flag is clear, and the flag is set right
      // after queuing.
      case 5:{
        Logger2.info("Player", "COMPLETE");
        if(!owner.m_mediastate.isCompleted())
        {
          Message msg2 = owner.m_sysHandler.obtainMessage();
          msg2.what = 2;
          owner.m_sysHandler.sendMessage(msg2);
          owner.m_mediastate.setCompleted(true);
        }
        break;
      }
      case 7 ://play error 
        owner.notifyError(i_err);
        break;
      case 10: { //buffering end (0) or start (1)
        msg = owner.m_sysHandler.obtainMessage();
        msg.what = 200;
        // For any i_err other than 0 or 1 the info message is still sent, with arg1 left as
        // obtained.
        if(i_err == 0) {
          msg.arg1 = 702;
        } else if(1 == i_err) {
          msg.arg1 = 701;
        }
        owner.m_sysHandler.sendMessage(msg);
        break;
      }
      case 13 :
        // Success posts message 13, which makes PlayerHandler load the stored url; a nonzero code
        // goes straight to notifyError instead.
        if(i_err == 0)
        {
          msg = owner.m_sysHandler.obtainMessage();
          msg.what = 13;
          msg.arg1 = i_err;
          owner.m_sysHandler.sendMessage(msg);
        }
        else
        {
          owner.notifyError(i_err);
        }
        break;
      case 14:
      case 19:
      case 20:
      case 48:
      case 64:
      case 66:
      case 67://forwarded unchanged as info
        msg = owner.m_sysHandler.obtainMessage();
        msg.what = 200;
        msg.arg1 = i_state;
        msg.arg2 = i_err;
        owner.m_sysHandler.sendMessage(msg);
        break;
      case 18 : {
        // Unlike case 5, loop completion posts MSG_COMPLETION every time, without reading or
        // setting the completed flag.
        Logger2.info("Player", "LOOP COMPLETE");
        msg = owner.m_sysHandler.obtainMessage();
        msg.what = 2;
        owner.m_sysHandler.sendMessage(msg);
        break;
      }
      case 65://forwarded as info, value 3 reported as 0
      {
        msg = owner.m_sysHandler.obtainMessage();
        msg.what = 200;
        msg.arg1 = i_state;
        msg.arg2 = (i_err == 3) ? 0 : i_err;
        owner.m_sysHandler.sendMessage(msg);
        break;
      }
      }
    }
    
    /**
     * Same pattern as NotifyEditInfo, using message 15 and a SubtitleInfo; the log line is written
     * after posting.
     */
    @Override
    public void NotifySubtitle(int type, int index, int msgType, int msgErr)
    {
      Message msg = owner.m_sysHandler.obtainMessage();
      msg.what = 15;
      MediaPlayer2.SubtitleInfo subtitleinfo = owner.new SubtitleInfo();
      subtitleinfo.type = type;
      subtitleinfo.index = index;
      subtitleinfo.msgType = msgType;
      subtitleinfo.msgErr = msgErr;
      msg.obj = subtitleinfo;
      owner.m_sysHandler.sendMessage(msg);
      Logger2.info("Player", "notify subtitle type " + type + " idx " + index + " msgType " + msgType + " msgErr " + msgErr);
    }
    
    /**
     * Width and height travel in arg1 and arg2 of MSG_VIDEO_SIZE_CHANGED, which PlayerHandler
     * passes to onCtrlVideoSizeChanged.
     */
    @Override
    public void NotifySurChange(int width, int height, int i_cancrop)
    {
      Message msg = owner.m_sysHandler.obtainMessage();
      msg.what = 5;
      msg.arg1 = width;
      msg.arg2 = height;
      owner.m_sysHandler.sendMessage(msg);
      Logger2.info("Player", "notify change width " + width + " height " + height);
    }
  }
