/*
 * Holds the device, user, app and location fields that EventReporter fills once per upload batch
 * as its shared public block.
 */
package unnamed;

import java.io.Serializable;

public class EventPublicInfo implements Serializable {
    public String logTime;
    public String deviceId;
    public String userId;
    public String sex;
    public String phone;
    public String appVer;
    public String osVer;
    public String platform;
    public String channel;
    public String provinceId;
    public String cityId;
}
