/*
 * Holds face-tracking results in three arrays plus a separate count: face106s carries each face's
 * box, score, landmark points with per-point visibility, yaw/pitch/roll and id; extras carries
 * eye, eyebrow and lip contours; eyeball carries iris contours, centers and scores. The top-level
 * fields are private, and clear is the only code in this class that assigns them, resetting the
 * count to zero and the arrays to null. The nested classes expose public fields with getters, and
 * their toString methods use Arrays.toString, so a null array prints as "null" instead of
 * throwing.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

import java.util.Arrays;

public class OVFaceTrackInfo implements KeepAll {
    /**
     * Kept apart from the arrays; nothing here checks it against face106s.length, and it reads 0
     * after clear.
     */
    private int face_count;

    private ExtraInfo extras[];

    private Face106 face106s[];

    private EyeballInfo[] eyeball;

    /**
     * One entry per tracked face; its fields are public and can be read directly or through the
     * getters.
     */
    public static class Face106 implements KeepAll {
        public OVRect4f rect;
        public float score;
        /**
         * points_array and visibility_array are separate arrays; nothing here ties their lengths
         * together.
         */
        public OVPoint2f points_array[];
        public float visibility_array[];
        public float yaw;
        public float pitch;
        public float roll;
        public int face_id;

        public int getFace_id() {
            return face_id;
        }

        public float getPitch() {
            return pitch;
        }

        public OVPoint2f[] getPoints_array() {
            return points_array;
        }

        public OVRect4f getRect() {
            return rect;
        }

        public float getRoll() {
            return roll;
        }

        public float getScore() {
            return score;
        }

        public float[] getVisibility_array() {
            return visibility_array;
        }

        public float getYaw() {
            return yaw;
        }

        @Override
        public String toString() {
            return "Face106{" +
                "rect=" + rect +
                ", score=" + score +
                ", points_array=" + Arrays.toString(points_array) +
                ", visibility_array=" + Arrays.toString(visibility_array) +
                ", yaw=" + yaw +
                ", pitch=" + pitch +
                ", roll=" + roll +
                ", face_id=" + face_id +
                '}';
        }
    }

    public static class ExtraInfo implements KeepAll {
        public static final int EYE_POINTS_NUM = 22;
        public static final int EYE_BROW_POINTS_NUM = 13;
        public static final int LIP_POINTS_NUM = 64;
        public static final int EYE_IRIS_POINTS_NUM = 20;

        /**
         * The count fields are stored apart from the point arrays, and nothing here checks them
         * against array lengths or the constants above.
         */
        public int eye_count;
        public int eyebrow_count;
        public int lips_count;
        public int iris_count;
        public OVPoint2f eye_left[];
        public OVPoint2f eye_right[];
        public OVPoint2f eyebrow_left[];
        public OVPoint2f eyebrow_right[];
        public OVPoint2f lips[];

        /**
         * A null array comes back as a new empty array on each call, so callers can loop without a
         * null check; the other getters in this file return null as is.
         */
        public OVPoint2f[] getEye_left() {
            return eye_left==null?new OVPoint2f[]{}:eye_left;
        }

        public OVPoint2f[] getEye_right() {
            return eye_right==null?new OVPoint2f[]{}:eye_right;
        }

        public OVPoint2f[] getEyebrow_left() {
            return eyebrow_left==null?new OVPoint2f[]{}:eyebrow_left;
        }

        public OVPoint2f[] getEyebrow_right() {
            return eyebrow_right==null?new OVPoint2f[]{}:eyebrow_right;
        }

        public OVPoint2f[] getLips() {
            return lips==null?new OVPoint2f[]{}:lips;
        }

        @Override
        public String toString() {
            return "ExtraInfo{" +
                    "eye_count=" + eye_count +
                    ", eyebrow_count=" + eyebrow_count +
                    ", lips_count=" + lips_count +
                    ", iris_count=" + iris_count +
                    ", eye_left=" + Arrays.toString(eye_left) +
                    ", eye_right=" + Arrays.toString(eye_right) +
                    ", eyebrow_left=" + Arrays.toString(eyebrow_left) +
                    ", eyebrow_right=" + Arrays.toString(eyebrow_right) +
                    ", lips=" + Arrays.toString(lips) +
                    '}';
        }
    }

    public static class EyeballInfo implements KeepAll {
        public static final int EYE_BALL_POINTS_NUM = 20;
        public OVPoint2f[] left_eyeball_contour;
        public OVPoint2f  left_eyeball_center;
        public OVPoint2f[] right_eyeball_contour;
        public OVPoint2f  right_eyeball_center;
        public float left_eyeball_score;
        public float right_eyeball_score;

        public OVPoint2f getLeft_eyeball_center() {
            return left_eyeball_center;
        }

        /**
         * Returned as is, so this may be null, unlike the ExtraInfo getters.
         */
        public OVPoint2f[] getLeft_eyeball_contour() {
            return left_eyeball_contour;
        }

        public float getLeft_eyeball_score() {
            return left_eyeball_score;
        }

        public OVPoint2f getRight_eyeball_center() {
            return right_eyeball_center;
        }

        public OVPoint2f [] getRight_eyeball_contour() {
            return right_eyeball_contour;
        }

        public float getRight_eyeball_score() {
            return right_eyeball_score;
        }

        @Override
        public String toString() {
            return "EyeballInfo{" +
                    "left_eyeball_contour=" + Arrays.toString(left_eyeball_contour) +
                    ", left_eyeball_center=" + left_eyeball_center +
                    ", right_eyeball_contour=" + Arrays.toString(right_eyeball_contour) +
                    ", right_eyeball_center=" + right_eyeball_center +
                    ", left_eyeball_score=" + left_eyeball_score +
                    ", right_eyeball_score=" + right_eyeball_score +
                    '}';
        }
    }

    /**
     * Nulls the arrays instead of emptying them, so getExtras, getEyeball and getFace106s return
     * null afterwards and callers must handle that.
     */
    public void clear() {
        face_count = 0;
        face106s = null;
        extras = null;
        eyeball = null;
    }


    public ExtraInfo[] getExtras() {
        return extras;
    }

    public EyeballInfo[] getEyeball() {
        return eyeball;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public Face106[] getFace106s() {
        return face106s;
    }

    public int getFace_count() {
        return face_count;
    }
}
