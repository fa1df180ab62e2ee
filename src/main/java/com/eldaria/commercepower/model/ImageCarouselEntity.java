/*
 * Carousel response: a list of images, each with a file path, a title and a target address held in
 * ObjectValue.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 轮播图列表（GetRotateImageList）的应答。
 */
public class ImageCarouselEntity {

    /**
     * Has no initializer, so a response without Data leaves it null.
     */
    private List<DataEntity> Data;

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * 一张图：图片路径、标题和点击后打开的地址。
     */
    public static class DataEntity {
        private String ImageName;
        private String ImageFilePath;
        private String ObjectValue;
        /**
         * "0" 时地址原样打开，否则地址后拼会员 Id
         */
        public String ImageSize;

        public String getImageName() {
            return ImageName;
        }

        public String getImageFilePath() {
            return ImageFilePath;
        }

        public String getObjectValue() {
            return ObjectValue;
        }
    }
}
