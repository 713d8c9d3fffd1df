package com.belvaza.advert.log;

import lombok.Getter;
import lombok.Setter;

/** The ad log's answer: code_ 0 and result_ true when the logs are taken. */
@Getter
@Setter
public class AdHubLogResult {
    private int code_;
    private boolean result_;
    private String message_;
}
