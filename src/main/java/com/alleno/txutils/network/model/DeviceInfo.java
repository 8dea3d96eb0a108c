/*
 * Plain data holder for one device record with seven fields; each setter returns this, so a record
 * can be built in one chain such as new DeviceInfo().setId(1).setTimes(3). Because the names are
 * snake_case, a name-based mapper such as the Gson instance in JsonUtils would read and write JSON
 * keys spelled exactly like these fields.
 */
package com.alleno.txutils.network.model;

public class DeviceInfo {
    /**
     * Both timestamps are held as raw strings; nothing here parses or checks their format.
     */
    private String create_time;
    private String device_id;
    private String device_name;
    private String device_version;
    private int id;
    private int times;
    private String update_time;

    public String getCreate_time() {
        return create_time;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_version() {
        return device_version;
    }

    public int getId() {
        return id;
    }

    public int getTimes() {
        return times;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public DeviceInfo setCreate_time(String create_time) {
        this.create_time = create_time;
        return this;
    }

    public DeviceInfo setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public DeviceInfo setDevice_name(String device_name) {
        this.device_name = device_name;
        return this;
    }

    public DeviceInfo setDevice_version(String device_version) {
        this.device_version = device_version;
        return this;
    }

    public DeviceInfo setId(int id) {
        this.id = id;
        return this;
    }

    public DeviceInfo setTimes(int times) {
        this.times = times;
        return this;
    }

    public DeviceInfo setUpdate_time(String update_time) {
        this.update_time = update_time;
        return this;
    }
}
