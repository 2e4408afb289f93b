package com.melvora.domain.media;

/** Where the picker takes media from. */
public enum LassiOption {
    GALLERY
}
