// Stand-in for the Facebook SDK's game request content.
package com.facebook.share.model;

/**
 * Only message and title; the SDK's also holds recipients, data and action type.
 */
public class GameRequestContent {
    private final String message;
    private final String title;

    private GameRequestContent(Builder builder) {
        message = builder.message;
        title = builder.title;
    }

    public String getMessage() { return message; }

    public String getTitle() { return title; }

    public static class Builder {
        private String message;
        private String title;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GameRequestContent build() { return new GameRequestContent(this); }
    }
}
