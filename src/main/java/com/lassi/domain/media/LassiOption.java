package com.lassi.domain.media;

/** Where the picker takes media from. */
public enum LassiOption {
    GALLERY
}
