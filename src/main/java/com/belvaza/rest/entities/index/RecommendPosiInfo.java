package com.belvaza.rest.entities.index;

import java.io.Serializable;

/** A recommended place in the index data; the home screen shows none. */
public class RecommendPosiInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
