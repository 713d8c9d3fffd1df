/*
 * Plugin callback that does nothing on cancel. On onContinue, if the handler's fragment is still
 * added, it runs access$5900 with the fragment's root view and then ensureVoteSurface.
 */
package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.hjbase.plugin.PluginProxy;

class LiveplayInteractFragment$7$1
  implements PluginProxy.Callback
{
  final InteractPluginHandler pluginHandler;

  LiveplayInteractFragment$7$1(InteractPluginHandler handler)
  {
    this.pluginHandler = handler;
  }
  
  @Override
  public void onCancel() {}
  
  @Override
  public void onContinue()
  {
    if (this.pluginHandler.fragment.isAdded())
    {
      LiveplayInteractFragment.access$5900(this.pluginHandler.fragment, this.pluginHandler.fragment.mRootView);
      this.pluginHandler.fragment.ensureVoteSurface();
    }
  }
}
