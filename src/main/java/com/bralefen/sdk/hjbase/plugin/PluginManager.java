/*
 * Process-wide plugin registry and installer front end. The first getInstance call reads
 * plugin.json into per-type name lists and then uninstalls any installed plugin whose version no
 * longer matches the configured one. startInstall runs one InstallTask per plugin type, tracked in
 * a PluginState, and refuses while that type is already running. Each task installs in the
 * background and reports start, progress, completion or cancellation to its PluginCallback, then
 * clears its state so the type can be installed again.
 */
package com.bralefen.sdk.hjbase.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.plugin.core.PluginConfig;
import com.bralefen.sdk.hjbase.plugin.core.PluginInstaller;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginManager {
    private static PluginManager instance = null;
    /**
     * Keyed by plugin type 0 to 3. A type whose config array is missing or empty gets no entry.
     */
    private SparseArray<List<String>> pluginNames;
    /**
     * Holds one state per type, created on the first startInstall for that type and reused
     * afterwards.
     */
    private SparseArray<PluginState> pluginStates;
    
    private PluginManager() {
        this.pluginStates = new SparseArray();
        this.pluginNames = new SparseArray();
    }
    
    private void checkPluginVersions() {
        for (int type = 0; type <= 3; type++) {
            String installedVersion = PluginInstaller.getInstalledVersion(type);
            // Only a plugin that reports a non-empty installed version is checked. A version
            // differing from the configured one, ignoring case, causes it to be uninstalled.
            if (!TextUtils.isEmpty(installedVersion) && !this.getLocalVersion(type).equalsIgnoreCase(installedVersion)) {
                this.deletePlugin(type);
            }
        }
    }
    
    public int deletePlugin(int type) {
        return PluginInstaller.uninstall(type);
    }
    
    public String getConfigKey(int type) {
        return PluginConfig.getConfigKey(type);
    }
    
    /**
     * Synchronized, so concurrent first callers wait while loadConfig, including the version
     * check, runs exactly once.
     */
    public static synchronized PluginManager getInstance() {
        if (PluginManager.instance == null) {
            PluginManager.instance = new PluginManager();
            PluginManager.instance.loadConfig();
        }
        return PluginManager.instance;
    }
    
    public String getLocalVersion(int type) {
        return PluginConfig.getVersion(type);
    }
    
    /**
     * Returns null for a type that had no names in plugin.json.
     */
    public List<String> getPluginNames(int type) {
        return this.pluginNames.get(type);
    }
    
    public int getResultCode(int type) {
        return PluginInstaller.getResultCode(type);
    }
	
	private void loadConfig() {		
		String str ;
		
		BufferedReader bufReader = null;
						
		try {
			// Any Throwable while reading or parsing is printed and swallowed, so pluginNames may
			// be empty or only partly filled.
			InputStream is = AppConfig.getAppContext().getAssets().open("plugin.json");			
			bufReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			
                  str = null;
                  StringBuilder sb = new StringBuilder();
                  // Lines are joined without separators; this is harmless for JSON, whose line
                  // breaks are only whitespace.
                  while((str = bufReader.readLine()) != null) {
                      sb.append(str);
                  }
                  
                  JSONObject obj = new JSONObject(sb.toString());
                  for(int i = 0; i <= 3; i++) {
                         String key = PluginConfig.getConfigKey(i);
                         JSONArray array = obj.optJSONArray(key);
                         if(array != null && array.length() > 0) {
                               
                                List<String> list = new ArrayList<String>(array.length());
                                for(int j = 0; j < array.length(); j++) {
                                   list.add(array.getString(j));
                                }
                                pluginNames.put(i, list);
                         }
                   }
		} catch (Throwable e) {
             e.printStackTrace();
	     } finally {
	    	 if(null != bufReader) {
                 try {
                     bufReader.close();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
	    	 
	     }
		
		// Runs even when plugin.json could not be read.
		checkPluginVersions();
	}
	
	public boolean isDownloaded(int type) {
        return PluginInstaller.isDownloaded(type);
    }
    
    public boolean isInstalled(int type) {
        return PluginInstaller.isInstalled(type);
    }
    
    public boolean isReady(int type) {
        // && binds tighter than ||, so this is "installed, or downloaded and valid".
        return this.isInstalled(type) || this.isDownloaded(type) && this.isValid(type);
    }
    
    public boolean isValid(int type) {
        return PluginInstaller.isValid(type);
    }
    
    /**
     * Returns 12 without starting anything if this type's task is still running; otherwise it
     * starts a task and returns 0.
     */
    public int startInstall(Context context, int type, PluginCallback callback) {
        int result;
        PluginState state = this.pluginStates.get(type);
        if (state != null && state.running.get()) {
            result = 12;
        } else {
            if (state == null) {
               state = new PluginState();
               this.pluginStates.put(type, state);
            }

            state.type = type;
            // Marked running before execute, so a second call made right away already gets 12.
            state.running.set(true);
            state.task = new InstallTask(context, type, callback);
            // The array's runtime type is Integer[], which lets doInBackground cast its Object[]
            // params back to Integer[].
            Object[] params = new Integer[1];
            params[0] = Integer.valueOf(type);
            state.task.execute(params);
            result = 0;
        }

        return result;
    }

    /**
     * With AsyncTask, a cancelled task gets onCancelled instead of onPostExecute, so the
     * callback's onCancel fires rather than onComplete.
     */
    public void cancelInstall(int type) {
        PluginState state = this.pluginStates.get(type);
        if (state != null && state.task != null && state.running.get()) {
            state.task.cancel(true);
        }
    }

    public void moveToBackground(int type) {
        PluginState state = this.pluginStates.get(type);
        if (state != null && state.task != null && state.running.get()) {
            // Only changes the background flag later passed to onComplete; the install keeps
            // running.
            state.task.setBackground(true);
        }
    }

    /**
     * Declared with raw types, so each AsyncTask override casts and forwards to a typed helper.
     */
    class InstallTask extends AsyncTask {
        private Context context;
        private int type;
        private AtomicBoolean background;
        private PluginCallback callback;

        public InstallTask(Context context, int type, PluginCallback callback) {
            this.context = context;
            this.type = type;
            background = new AtomicBoolean(false);
            this.callback = callback;
        }

        /**
         * Frees the type for a new startInstall. The PluginState object itself stays in the map.
         */
        private void resetState() {
            PluginState state = PluginManager.this.pluginStates.get(type);
            if (state != null) {
                state.running.set(false);
                state.task = null;
            }
        }

        /**
         * A failed install still counts as success (0) if the plugin is already downloaded. After
         * that, any result other than 0 or 1 triggers cleanUp: for example, 5 with nothing
         * downloaded is cleaned up and 5 is returned, while 1 is kept without cleanup.
         */
        protected Integer install(Integer... types) {
            int result = PluginInstaller.install(types[0].intValue(), new InstallTaskAdapter(this));
            if (result != 0 && PluginManager.this.isDownloaded(types[0].intValue())) {
                result = 0;
            }
            if (result != 0 && result != 1) {
                PluginInstaller.cleanUp(types[0]);
            }
            return result;
        }

        /**
         * Runs on the main thread after doInBackground. The callback sees the background flag as
         * it is now, then state is reset.
         */
        protected void onInstallFinished(Integer result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onComplete(context, type, background.get(), result);
            }
            resetState();
        }

        public void setBackground(boolean background) {
            this.background.set(background);
        }

        protected void onInstallProgress(Integer... values) {
            super.onProgressUpdate(values);
            if (callback != null) {
                callback.onProgress(context, type, values[0]);
            }
        }

        // Lets the progress adapter reach the protected publishProgress
        void publishInstallProgress(Integer... values) {
            publishProgress(values);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast relies on startInstall passing an Integer[] array.
            return install((Integer[]) params);
        }

        @Override
        protected void onCancelled() {
            // Resets state here as well; otherwise a cancelled type would stay marked running and
            // every later startInstall would return 12.
            super.onCancelled();
            if (callback != null) {
                callback.onCancel(context, type);
            }
            resetState();
        }

        @Override
        protected void onPostExecute(Object result) {
            onInstallFinished((Integer) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background install starts.
            if (callback != null) {
                callback.onStart(context, type);
            }
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // The values come from publishInstallProgress as an Integer[] holding one progress
            // value.
            onInstallProgress((Integer[]) values);
        }
    }

    /**
     * running is atomic because it is set by startInstall and cleared by the task's main-thread
     * callbacks.
     */
    private class PluginState {
        public int type;
        public InstallTask task;
        public AtomicBoolean running = new AtomicBoolean(false);
    }
    
}
