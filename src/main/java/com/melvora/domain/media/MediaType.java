package com.melvora.domain.media;

public enum MediaType {
    IMAGE, VIDEO
}
