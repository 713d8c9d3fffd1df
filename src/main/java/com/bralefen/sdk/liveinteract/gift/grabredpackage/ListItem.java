package com.bralefen.sdk.liveinteract.gift.grabredpackage;

/**
 * One row of the red packet result list: its type (3 the head, 1 a receiver, 2 the end) and, for a receiver, who.
 */
class ListItem {
    int viewType;
    DialogPackageUser user;
}
