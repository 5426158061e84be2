/*
 * Holds two message types with no behaviour beyond their fields. A request is built through its
 * Builder and cannot change afterwards; a response is created directly from its text.
 */
package com.gitkb.go.translate;

/**
 * The translation service's messages: a request (text and target language) and its response (the translated text).
 */
public final class Translate {
    private Translate() {
    }

    public static final class TranslateTextRequest {
        private final String text;
        private final String target;

        /**
         * Copies the builder's current values; any field never set stays null.
         */
        private TranslateTextRequest(Builder builder) {
            text = builder.text;
            target = builder.target;
        }

        public String getText() {
            return text;
        }

        public String getTarget() {
            return target;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String text;
            private String target;

            public Builder setText(String text) {
                this.text = text;
                return this;
            }

            public Builder setTarget(String target) {
                this.target = target;
                return this;
            }

            /**
             * Each call makes a new request, so one builder can produce several requests with
             * different values set in between.
             */
            public TranslateTextRequest build() {
                return new TranslateTextRequest(this);
            }
        }
    }

    public static final class TranslateTextResponse {
        private final String text;

        public TranslateTextResponse(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
