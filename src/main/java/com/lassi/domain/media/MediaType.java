/*
 * The two kinds the picker lists; anything but VIDEO means images.
 */
package com.lassi.domain.media;

public enum MediaType {
    IMAGE, VIDEO
}
