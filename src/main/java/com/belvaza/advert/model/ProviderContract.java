package com.belvaza.advert.model;

import com.belvaza.advert.AdvertInfo;

import java.io.Serializable;

/** A XunFei ad as a banner carries it. */
public interface ProviderContract extends AdvertInfo, Serializable {
}
