/*
 * Parcelable holder for an app's activity name, version code, package name and display name.
 * writeToParcel writes activityName, verCode, packageName and appName in that order, and the
 * Parcel constructor reads them back in the same order.
 */
package com.minerex.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {

        private String activityName;

        private int verCode;

        public String getAppName() {
            return appName;
        }

        public void setVerCode(int verCode) {
            this.verCode = verCode;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        private String packageName;

        private String appName;

        public String getActivityName() {

            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public int getVerCode() {
            return verCode;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }


        public String getPackageName() {
            return packageName;
        }
        
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // appName is not part of this text.
            return "AppInfo{" +
                    "activityName='" + activityName + '\'' +
                    ", verCode=" + verCode +
                    ", packageName='" + packageName + '\'' +
                    '}';
        }
        
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(activityName);
            parcel.writeInt(verCode);
            parcel.writeString(packageName);
            parcel.writeString(appName);
        }

        /**
         * Field order must match writeToParcel exactly, or the two strings read after verCode swap
         * places.
         */
        protected  AppInfo(Parcel parcel) {
            activityName = parcel.readString();
            verCode = parcel.readInt();
            packageName = parcel.readString();
            appName = parcel.readString();
        }

        /**
         * All strings start null and verCode starts at 0.
         */
        public AppInfo() {}

        public static final Parcelable.Creator<AppInfo> CREATOR = new AppInfoCreator();
	
}
