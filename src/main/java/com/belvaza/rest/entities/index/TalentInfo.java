package com.belvaza.rest.entities.index;

import java.io.Serializable;

/** A talent of the school in the index data; the home screen shows none. */
public class TalentInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
