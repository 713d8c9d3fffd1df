package com.belvaza.rest.entities.index;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** The user's school as the index data gives it: its name and badge. */
@Getter
@Setter
public class SchoolInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private long id;
    private String name;
    private String icon;
}
