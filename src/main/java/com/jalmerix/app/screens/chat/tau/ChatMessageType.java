/*
 * Lists int codes for chat row kinds: a date row, eight incoming and eight outgoing message kinds,
 * and NONE, numbered 1000 to 1017.
 */
package com.jalmerix.app.screens.chat.tau;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention discards the annotation after compiling, while the constants remain usable as
 * plain ints.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ChatMessageType {
    int DATE = 1000;
    int INCOMING_VIDEO = 1001;
    int INCOMING_AUDIO = 1002;
    int INCOMING_TEXT = 1003;
    int INCOMING_IMAGE = 1004;
    int INCOMING_FILE = 1005;
    int INCOMING_TEXT_REPLY = 1006;
    int INCOMING_IMAGE_REPLY = 1007;
    int INCOMING_FILE_REPLY = 1008;

    /**
     * Each outgoing code is its incoming counterpart plus eight; for example, INCOMING_TEXT is
     * 1003 and OUTGOING_TEXT is 1011.
     */
    int OUTGOING_VIDEO = 1009;
    int OUTGOING_AUDIO = 1010;
    int OUTGOING_TEXT = 1011;
    int OUTGOING_IMAGE = 1012;
    int OUTGOING_FILE = 1013;
    int OUTGOING_TEXT_REPLY = 1014;
    int OUTGOING_IMAGE_REPLY = 1015;
    int OUTGOING_FILE_REPLY = 1016;
    int NONE = 1017;
}
