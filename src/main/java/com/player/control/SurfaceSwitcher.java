/*
 * Keeps up to three surface views, with their holders and sizes, in parallel arrays indexed by
 * slot, and shows one of them through a ViewFlipper. switchDisplay maps a slot to a flipper child
 * and remembers the last child shown, so repeated requests for the same slot do not call
 * setDisplayedChild again.
 */
package com.player.control;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ViewFlipper;

import com.ralrito.log.Logger2;

public class SurfaceSwitcher
{
  private static final String TAG = "player";
  private ViewFlipper flipper = null;
  /**
   * Holders, sizes and views share slots 0 to 2; any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  private SurfaceHolder[] holders = new SurfaceHolder[3];
  private int[] heights = new int[3];
  /**
   * Flipper child last shown; it starts at -1, so the first switch with a flipper set always
   * changes the display.
   */
  private int displayIndex = -1;
  private SurfaceView[] views = new SurfaceView[3];
  private int[] widths = new int[3];
  
  /**
   * Slot 0 maps to flipper child 1 and slot 2 to child 3, so switchDisplay never selects child 0.
   */
  private int toDisplayIndex(int i)
  {
    return i + 1;
  }
  
  private int toSlotIndex(int i)
  {
    return i;
  }
  
  public SurfaceHolder getHolder(int i)
  {
    return holders[toSlotIndex(i)];
  }
  
  public int getHeight(int i)
  {
    return heights[toSlotIndex(i)];
  }
  
  public SurfaceView getView(int i)
  {
    return views[i];
  }
  
  public int getWidth(int i)
  {
    return widths[toSlotIndex(i)];
  }
  
  public int setHolder(int i, SurfaceHolder surfaceHolder, int i_width, int i_height)
  {
    int slot = toSlotIndex(i);
    holders[slot] = surfaceHolder;
    widths[slot] = i_width;
    heights[slot] = i_height;
    return 0;
  }
  
  public int setViews(ViewFlipper viewFlipper, SurfaceView surfaceView1, SurfaceView surfaceView2, SurfaceView surfaceView3)
  {
    this.flipper = viewFlipper;
    this.views[0] = surfaceView1;
    this.views[1] = surfaceView2;
    this.views[2] = surfaceView3;
    return 0;
  }
  
  /**
   * Returns true only when a flipper is set and the mapped child differs from the one shown;
   * without a flipper nothing is recorded.
   */
  public boolean switchDisplay(int i)
  {
    boolean changed = false;
    int display = toDisplayIndex(i);
    if (flipper != null)
    {
      if (displayIndex != display)
      {
        flipper.setDisplayedChild(display);
        Logger2.info("player", "need change surface setdisplaychild idx: " + display + " oldidx " + displayIndex);
        displayIndex = display;
        changed = true;
      }
      else
      {
        Logger2.info("player", "no need change surface setdisplaychild idx == m_nDisplayIdx: " + display);
      }
    }
    return changed;
  }
}
