package com.bralefen.sdk.hjbase.cloudcontrol;

/** The cloud-control keys the SDK reads from an answer; "cover" is read besides them. */
public interface IControlManager {
    String[] KEY_LIST = {"not_use_hw_black_list_config", "upload_s3_hosts", "watch_record_screen_video_config",
            "econ_owner_notice"};
}
