package com.belvaza.basebusiness.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** A page of the "choice for you" list. */
@Getter
@Setter
public class ChoiceForYouResult {
    private List<ChoiceForYouItemModel> rows;
    private int total;

    /** An article recommended to the user. */
    @Getter
    @Setter
    public static class ChoiceForYouItemModel {
        private String recommendId;
        private String name;
        private String imageUrl;
        private String url;
        private long timeStamp;
    }
}
