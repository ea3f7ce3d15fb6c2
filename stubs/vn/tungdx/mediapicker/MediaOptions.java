/* Replacement for MediaPicker's MediaOptions: what MediaPickerActivity.open asks the system picker for. */
package vn.tungdx.mediapicker;

import java.util.List;

public class MediaOptions {
    /** "image/*" or "video/*". */
    private final String type;
    private final boolean multiple;

    private MediaOptions(String type, boolean multiple) {
        this.type = type;
        this.multiple = multiple;
    }

    public String getType() {
        return type;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public static class Builder {
        private String type = "image/*";
        private boolean multiple;

        public Builder selectPhoto() {
            type = "image/*";
            return this;
        }

        public Builder selectVideo() {
            type = "video/*";
            return this;
        }

        public Builder canSelectMultiPhoto(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        public Builder canSelectMultiVideo(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        /** The system picker starts with nothing chosen, so earlier choices are not shown again. */
        public Builder setMediaListSelected(List<MediaItem> mediaItems) {
            // The list is ignored; MediaPicker's own picker shows these items as chosen.
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(type, multiple);
        }
    }
}
