package com.live.camera.light.Effect.Utility.objects;

import java.util.ArrayList;

/** The server's app list. */
public class MetaValuesData {
    public ArrayList<AddData> addDatas;
}
