package com.baidu.baidunavis.cruise.event;

/**
 * An event of cruising on the event bus. Types: 1 started, 2 stopped, 3 cruise mode entered,
 * 4 left, 5 a prompt (camera, speed limit...) shows with its distance, 6 its distance updates,
 * 7 it goes.
 */
public class CruiseEvent {
    private byte type;
    private int distance;
    private String assistName = "";
    private int assistType;
    private int cameraSpeed;
    private int iconResId;

    public CruiseEvent() {
    }

    public CruiseEvent(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /** What the prompt is about (its assist name). */
    public String getDescription() {
        return assistName;
    }

    public void setAssistName(String name) {
        assistName = name == null ? "" : name;
    }

    public int getAssistType() {
        return assistType;
    }

    public void setAssistType(int assistType) {
        this.assistType = assistType;
    }

    public int getCameraSpeed() {
        return cameraSpeed;
    }

    public void setCameraSpeed(int cameraSpeed) {
        this.cameraSpeed = cameraSpeed;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
