package com.belvaza.ecard.model;

import com.belvaza.rest.entities.BaseResult;

/** The answer to deleting another card: code 0 when it was removed. */
public class DeleteOtherCardInfoResult extends BaseResult {
}
