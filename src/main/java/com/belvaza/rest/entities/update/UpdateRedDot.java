package com.belvaza.rest.entities.update;

/** Which update marks the user has not yet seen. */
public class UpdateRedDot {
}
