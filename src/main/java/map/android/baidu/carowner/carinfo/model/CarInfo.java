/*
 * Plain mutable holder for one car in the car list: identifiers, icon link, plate and brand
 * strings, plus navigation and default flags. String fields start as empty strings and booleans
 * start false, so an instance without every setter called still prints and renders without null
 * checks. CarListPage fills one per server record and hands the list to its adapter.
 */
package map.android.baidu.carowner.carinfo.model;

public class CarInfo {

    private String carId = "";

    private String guid = "";

    private String logoLink = "";

    private String plate = "";

    private String brand = "";

    /**
     * Set by CarListPage when the server tag equals 1; that branch skips defaultFlag, so a car is
     * never marked both navigation and default there.
     */
    private boolean navigation = false;

    private boolean defaultFlag = false;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getLogoLink() {
        return logoLink;
    }

    public void setLogoLink(String logoLink) {
        this.logoLink = logoLink;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public boolean isNavigation() {
        return navigation;
    }

    public void setNavigation(boolean navigation) {
        this.navigation = navigation;
    }

    public boolean isDefault() {
        return defaultFlag;
    }

    public void setDefault(boolean aDefault) {
        defaultFlag = aDefault;
    }

    @Override
    public String toString() {
        return "CarInfo{" +
                "carId='" + carId + '\'' +
                ", guid='" + guid + '\'' +
                ", logoLink='" + logoLink + '\'' +
                ", plate='" + plate + '\'' +
                ", brand='" + brand + '\'' +
                ", isNavigation=" + navigation +
                ", isDefault=" + defaultFlag +
                '}';
    }
}
