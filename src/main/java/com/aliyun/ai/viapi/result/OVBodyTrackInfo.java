/*
 * Holds body-tracking results as nested objects with public fields: each TrackObject pairs an id
 * with a Detection (a DetectInfo and an OVRect4f box) and with Landmarks whose BodyPoints each
 * carry a DetectInfo and an OVPoint3f. Getters hand out the stored references and arrays directly,
 * so callers share them with this object.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVBodyTrackInfo implements KeepAll {
    public TrackObject[] objects;

    public static class TrackObject implements KeepAll{
        public Detection detection;
        public int id;
        public Landmarks landmarks;

        public Detection getDetection() {
            return detection;
        }

        public int getId() {
            return id;
        }

        public Landmarks getLandmarks() {
            return landmarks;
        }


    }

    public static class Detection implements KeepAll{
        public DetectInfo info;
        public OVRect4f rect;

        public DetectInfo getInfo() {
            return info;
        }

        public OVRect4f getRect() {
            return rect;
        }
    }

    public static class Landmarks implements KeepAll{
        /**
         * Stored apart from points; nothing here keeps it equal to points.length.
         */
        public int count;
        public DetectInfo info;
        public BodyPoint points[];
        public int type;

        public int getCount() {
            return count;
        }

        public DetectInfo getInfo() {
            return info;
        }

        public BodyPoint[] getPoints() {
            return points;
        }

        public int getType() {
            return type;
        }
    }

    public static class BodyPoint implements KeepAll{
        public DetectInfo info;
        public OVPoint3f pt;

        public DetectInfo getInfo() {
            return info;
        }

        public OVPoint3f getPt() {
            return pt;
        }
    }

    /**
     * Shared by detections, landmark sets and single points, so the same label, orientation and
     * score layout serves all three levels.
     */
    public static class DetectInfo implements KeepAll{
        public int label;
        public int orientation;
        public float score;

        public int getLabel() {
            return label;
        }

        public int getOrientation() {
            return orientation;
        }

        public float getScore() {
            return score;
        }
    }

    /**
     * Only the top-level reference is dropped; afterwards getObjects returns null, not an empty
     * array.
     */
    public void clear() {

        objects = null;
    }

    public TrackObject[] getObjects() {
        return objects;
    }
}
