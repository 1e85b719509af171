/*
 * Holds up to ten stored attribute sections, each under its own JSON key, and tracks in a set
 * which sections are present. Every setter records its section's key in that set. parseJson builds
 * a model from a response, toJson writes back only the recorded sections, and merge copies
 * recorded sections from another model into this one. The set, not the field values, decides what
 * is serialized or merged. A section can therefore be recorded with a null value, and it is then
 * written as an empty object.
 */
package com.baidu.mapframework.mertialcenter.model;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Udc存储属性读写类，描述Udc存储属性
 */
public class UdcModel {
    /**
     * CITY_KEY names the city id inside the localcity data object. toJson writes the same text as
     * a literal, so changing this constant alone would break the round trip.
     */
    public final static String CITY_KEY = "city";
    public final static String CITY_WEIGHT_KEY = "weight";

    /**
     * Section keys: these same strings are the values stored in types, and toJson and merge
     * dispatch on them by string equality.
     */
    public final static String HOME_KEY =  "home";
    public final static String COMPANY_KEY =  "company";
    public final static String SUG_HOME_KEY =  "sug_home";
    public final static String SUG_COMPANY_KEY =  "sug_company";
    public final static String TRAVEL_PREF_KEY =  "travelpref";
    public final static String BASIC_PROP_KEY =  "basicprop";
    public final static String CAR_INFO_KEY =  "carinfo";
    public final static String CAR_OWNER_KEY =  "carowner";
    public final static String XIAODU_PREF_KEY =  "xiaodupref";
    public final static String LOCAL_CITY_KEY = "localcity";

    /**
     * Field keys inside each of the four address objects.
     */
    public final static String NAME_KEY = "name";
    public final static String LOC_X_KEY = "locx";
    public final static String LOC_Y_KEY = "locy";
    public final static String POI_ID_KEY = "poi_id";

    /**
     * Field keys inside the travel preference object.
     */
    public final static String BUS_KEY = "bus";
    public final static String DRIVE_KEY = "drive";
    public final static String BIKE_KEY = "bike";
    public final static String TAXI_KEY = "taxi";

    /**
     * Field keys inside the basic properties object.
     */
    public final static String BIRTH_YEAR_KEY = "birthyear";
    public final static String BIRTH_MONTH_KEY = "birthmonth";
    public final static String BIRTH_DATE_KEY = "birthdate";
    public final static String GENDER_KEY = "gender";
    public final static String PROFILE_KEY = "profile";

    public final static String PLATE_KEY = "plate";

    /**
     * Field keys of the car owner object. WEIGHT_KEY is also read from the localcity data object,
     * while toJson writes that one as a literal.
     */
    public final static String TYPE_KEY = "type";
    public final static String WEIGHT_KEY = "weight";

    /**
     * Section values; each may be null even when its key is in types.
     */
    private Address home;
    private Address company;
    private Address sugHome;
    private Address sugCompany;
    private TravelPreference travelPref;
    private BasicProperties basicProp;
    private CarInfo carInfo;
    private CarOwnerInfo carOwner;
    private XiaoduPreference xiaoduPref;
    private LocalCityInfo localCity;

    /**
     * Keys of the sections this model holds. Because it is a HashSet, repeated setter calls add a
     * key once, and iteration order is unspecified.
     */
    private HashSet<String> types = new HashSet<String>();

    public Address getHome() {
        return home;
    }

    /**
     * Records HOME_KEY even when home is null, so toJson still writes an empty home object.
     */
    public void setHome(Address home) {
        this.home = home;
        addType(HOME_KEY);
    }

    public Address getCompany() {
        return company;
    }

    public void setCompany(Address company) {
        this.company = company;
        addType(COMPANY_KEY);
    }

    public Address getSugHome() {
        return sugHome;
    }

    public void setSugHome(Address sugHome) {
        this.sugHome = sugHome;
        addType(SUG_HOME_KEY);
    }

    public Address getSugCompany() {
        return sugCompany;
    }

    public void setSugCompany(Address sugCompany) {
        this.sugCompany = sugCompany;
        addType(SUG_COMPANY_KEY);
    }

    public TravelPreference getTravelPref() {
        // Substitutes a zero-valued preference when none is set, so callers never get null. The
        // substitute is not stored in the field.
        return travelPref != null ? travelPref : new TravelPreference(0, 0, 0, 0);
    }

    public void setTravelPref(TravelPreference travelPref) {
        this.travelPref = travelPref;
        addType(TRAVEL_PREF_KEY);
    }

    public BasicProperties getBasicProp() {
        // Same substitution as getTravelPref, with zeros and an empty profile string, and likewise
        // not stored.
        return basicProp != null ? basicProp : new BasicProperties(0, 0, 0, 0, "");
    }

    public void setBasicProp(BasicProperties basicProp) {
        this.basicProp = basicProp;
        addType(BASIC_PROP_KEY);
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
        addType(CAR_INFO_KEY);
    }

    public void setCarOwner(CarOwnerInfo carOwner) {
        this.carOwner = carOwner;
        addType(CAR_OWNER_KEY);
    }

    public CarOwnerInfo getCarOwner() {
        return carOwner;
    }

    private void addType(String type) {
        this.types.add(type);
    }

    public boolean hasType(String type) {
        return this.types.contains(type);
    }

    /**
     * Returns the model's own set, so adding or removing keys through it changes what toJson and
     * merge process.
     */
    public HashSet<String> getTypes() {
        return this.types;
    }

    public String[] getTypeArray() {
        // Returns null, not an empty array, when no section is recorded. Otherwise the array
        // follows the set's iteration order.
        String[] typeArray = null;
        if (this.types.size() == 0) {
            return typeArray;
        }

        typeArray = new String[this.types.size()];
        int i = 0;
        for (String type : this.types) {
            typeArray[i++] = type;
        }

        return typeArray;
    }

    public XiaoduPreference getXiaoduPref() {
        return xiaoduPref;
    }

    public void setXiaoduPref(XiaoduPreference xiaoduPref) {
        this.xiaoduPref = xiaoduPref;
        addType(XIAODU_PREF_KEY);
    }

    public LocalCityInfo getLocalCity() {
        return localCity;
    }

    public void setLocalCity(LocalCityInfo localCity) {
        this.localCity = localCity;
        addType(LOCAL_CITY_KEY);
    }

    public static class Address {
        public Address(String name, int locX, int locY, String poiId) {
            this.name = name;
            this.locX = locX;
            this.locY = locY;
            this.poiId = poiId;
        }
        public String name;
        public int locX;
        public int locY;
        public String poiId;
    }

    public static class TravelPreference {
        public TravelPreference(int bus, int drive, int bike, int taxi) {
            this.bus = bus;
            this.drive = drive;
            this.bike = bike;
            this.taxi = taxi;
        }
        public int bus;
        public int drive;
        public int bike;
        public int taxi;
    }

    public static class BasicProperties {
        public BasicProperties (int birthYear, int birthMonth, int birthDate, int gender, String profile) {
            this.birthYear = birthYear;
            this.birthMonth = birthMonth;
            this.birthDate = birthDate;
            this.gender = gender;
            this.profile = profile;
        }
        public int birthYear;
        public int birthMonth;
        public int birthDate;
        public int gender;
        public String profile;
    }

    public static class CarInfo {
        public CarInfo(String plate) {
            this.plate = plate;
        }
        /**
         * Package-private, unlike the other nested fields; toJson reads it directly within this
         * class.
         */
        String plate;
    }

    /**
     * type and weight are written and read under TYPE_KEY and WEIGHT_KEY with no range check.
     */
    public static class CarOwnerInfo {
        public CarOwnerInfo(int type, int weight) {
            this.type = type;
            this.weight = weight;
        }
        public int type;
        public int weight;
    }

    /**
     * Items are written under keys "1", "2", and so on by list position, while parseJson reads
     * only keys "1" through "5".
     */
    public static class XiaoduPreference {
        /**
         * 偏好项
         */
        public static class PreferenceItem {
            public PreferenceItem(int id, String name) {
                this.id = id;
                this.name = name;
            }
            public int id; // 偏好项ID
            public String name; // 偏好值
        }
        /**
         * Starts empty and mutable; parseJson appends to it after storing the instance in the
         * model.
         */
        public ArrayList<PreferenceItem> items = new ArrayList<PreferenceItem>();
    }

    /**
     * cityWeight stays null when the localcity object has no data object, and toJson then writes
     * an empty localcity object.
     */
    public static class LocalCityInfo {
        public static class CityWeight {
            public CityWeight(int cityId, int weight) {
                this.cityId = cityId;
                this.weight = weight;
            }
            public int cityId;
            public int weight;
        }
        public CityWeight cityWeight;
    }

    /**
     * Builds a model from a JSON response, one section at a time. The address, travel preference
     * and basic property sections are recorded as soon as their key holds an object, even an empty
     * one. The four sections after them need a non-empty object. Example: {"home":{},"carinfo":{}}
     * records home with a null value and does not record carinfo. Any exception stops parsing, but
     * sections read before it stay in the model, and malformed text yields a model with no
     * sections.
     */
    public static UdcModel parseJson(String response) {
        UdcModel udcModel = new UdcModel();
        try {
            JSONObject json = new JSONObject(response);
            //home
            JSONObject jsonHome = json.optJSONObject(HOME_KEY);
            if (jsonHome != null) {
                // Recorded before the length check, so an empty object still marks the section
                // while home stays null. The setter then adds the same key again, which the set
                // ignores.
                udcModel.addType(HOME_KEY);
                if (jsonHome.length() > 0) {
                    // optInt and optString fill in 0 and an empty string for missing fields, so a
                    // partial address still produces a non-null Address.
                    udcModel.setHome(new Address(jsonHome.optString(NAME_KEY), jsonHome.optInt(LOC_X_KEY), jsonHome.optInt(LOC_Y_KEY), jsonHome.optString(POI_ID_KEY)));
                }
            }
            //company
            JSONObject jsonCompany = json.optJSONObject(COMPANY_KEY);
            if (jsonCompany != null) {
                udcModel.addType(COMPANY_KEY);
                if (jsonCompany.length() > 0) {
                    udcModel.setCompany(new Address(jsonCompany.optString(NAME_KEY), jsonCompany.optInt(LOC_X_KEY), jsonCompany.optInt(LOC_Y_KEY), jsonCompany.optString(POI_ID_KEY)));
                }
            }
            //sugHome
            JSONObject jsonSugHome = json.optJSONObject(SUG_HOME_KEY);
            if (jsonSugHome != null) {
                udcModel.addType(SUG_HOME_KEY);
                if (jsonSugHome.length() > 0) {
                    udcModel.setSugHome(new Address(jsonSugHome.optString(NAME_KEY), jsonSugHome.optInt(LOC_X_KEY), jsonSugHome.optInt(LOC_Y_KEY), jsonSugHome.optString(POI_ID_KEY)));
                }
            }
            //sugCompany
            JSONObject jsonSugCompany = json.optJSONObject(SUG_COMPANY_KEY);
            if (jsonSugCompany != null) {
                udcModel.addType(SUG_COMPANY_KEY);
                if (jsonSugCompany.length() > 0) {
                    udcModel.setSugCompany(new Address(jsonSugCompany.optString(NAME_KEY), jsonSugCompany.optInt(LOC_X_KEY), jsonSugCompany.optInt(LOC_Y_KEY), jsonSugCompany.optString(POI_ID_KEY)));
                }
            }
            //travelPref
            JSONObject jsonTravelPref = json.optJSONObject(TRAVEL_PREF_KEY);
            if (jsonTravelPref != null) {
                udcModel.addType(TRAVEL_PREF_KEY);
                if (jsonTravelPref.length() > 0) {
                    // Missing modes become 0, the same values getTravelPref would substitute.
                    udcModel.setTravelPref(new TravelPreference(jsonTravelPref.optInt(BUS_KEY), jsonTravelPref.optInt(DRIVE_KEY), jsonTravelPref.optInt(BIKE_KEY), jsonTravelPref.optInt(TAXI_KEY)));
                }
            }
            //basicProp
            JSONObject jsonBasicProp = json.optJSONObject(BASIC_PROP_KEY);
            if (jsonBasicProp != null) {
                udcModel.addType(BASIC_PROP_KEY);
                if (jsonBasicProp.length() > 0) {
                    udcModel.setBasicProp(new BasicProperties(jsonBasicProp.optInt(BIRTH_YEAR_KEY), jsonBasicProp.optInt(BIRTH_MONTH_KEY), jsonBasicProp.optInt(BIRTH_DATE_KEY),
                            jsonBasicProp.optInt(GENDER_KEY), jsonBasicProp.optString(PROFILE_KEY)));
                }
            }
            //carInfo
            JSONObject jsonCarInfo = json.optJSONObject(CAR_INFO_KEY);
            // An empty carinfo object is treated like a missing one, so the section is not
            // recorded at all.
            if (jsonCarInfo != null && jsonCarInfo.length() > 0) {
                udcModel.addType(CAR_INFO_KEY);
                if (jsonCarInfo.length() > 0) {
                    udcModel.setCarInfo(new CarInfo(jsonCarInfo.optString(PLATE_KEY)));
                }
            }
            //carOwner
            JSONObject jsonCarOwner = json.optJSONObject(CAR_OWNER_KEY);
            if (jsonCarOwner != null && jsonCarOwner.length() > 0) {
                udcModel.addType(CAR_OWNER_KEY);
                if (jsonCarOwner.length() > 0) {
                    udcModel.setCarOwner(new CarOwnerInfo(jsonCarOwner.optInt(TYPE_KEY), jsonCarOwner.optInt(WEIGHT_KEY)));
                }
            }
            //xiaodupref
            JSONObject jsonXiaoduPref = json.optJSONObject(XIAODU_PREF_KEY);
            if (jsonXiaoduPref != null && jsonXiaoduPref.length() > 0) {
                udcModel.addType(XIAODU_PREF_KEY);
                // The empty preference is stored first so the item blocks below can append to it
                // through getXiaoduPref.
                udcModel.setXiaoduPref(new XiaoduPreference());
                if (jsonXiaoduPref.length() > 0) {
                    // Items are read from fixed keys "1" to "5" in order, and a missing key is
                    // skipped without leaving a gap. So {"2":…,"4":…} yields two items, which
                    // toJson later writes under "1" and "2".
                    JSONObject jsonItem = jsonXiaoduPref.optJSONObject("1");
                    if (jsonItem != null) {
                        udcModel.getXiaoduPref().items.add(new XiaoduPreference.PreferenceItem(jsonItem.optInt("id"), jsonItem.optString("name")));
                    }
                    jsonItem = jsonXiaoduPref.optJSONObject("2");
                    if (jsonItem != null) {
                        udcModel.getXiaoduPref().items.add(new XiaoduPreference.PreferenceItem(jsonItem.optInt("id"), jsonItem.optString("name")));
                    }
                    jsonItem = jsonXiaoduPref.optJSONObject("3");
                    if (jsonItem != null) {
                        udcModel.getXiaoduPref().items.add(new XiaoduPreference.PreferenceItem(jsonItem.optInt("id"), jsonItem.optString("name")));
                    }
                    jsonItem = jsonXiaoduPref.optJSONObject("4");
                    if (jsonItem != null) {
                        udcModel.getXiaoduPref().items.add(new XiaoduPreference.PreferenceItem(jsonItem.optInt("id"), jsonItem.optString("name")));
                    }
                    jsonItem = jsonXiaoduPref.optJSONObject("5");
                    if (jsonItem != null) {
                        udcModel.getXiaoduPref().items.add(new XiaoduPreference.PreferenceItem(jsonItem.optInt("id"), jsonItem.optString("name")));
                    }
                }
            }
            //localcity
            JSONObject jsonLocalCity = json.optJSONObject(LOCAL_CITY_KEY);
            if (jsonLocalCity != null && jsonLocalCity.length() > 0) {
                udcModel.addType(LOCAL_CITY_KEY);
                // Stored before reading data, so a localcity object without a data object still
                // yields a recorded section whose cityWeight is null.
                udcModel.setLocalCity(new LocalCityInfo());
                if (jsonLocalCity.length() > 0) {
                    JSONObject jsonItem = jsonLocalCity.optJSONObject("data");
                    if (jsonItem != null) {
                        udcModel.getLocalCity().cityWeight = new LocalCityInfo.CityWeight(jsonItem.optInt(CITY_KEY), jsonItem.optInt(WEIGHT_KEY));
                    }
                }
            }
        } catch (Exception e) {
        }

        return udcModel;
    }

    /**
     * Serializes only the recorded sections, each as its own object, and a recorded section whose
     * field is null becomes an empty object. The result is always JSON text, "{}" when nothing is
     * recorded. Exceptions are swallowed, and whatever was built up to that point is returned.
     */
    public String toJson() {
        JSONObject json = new JSONObject();

        try {
            for (String type : this.types) {
                if (HOME_KEY.equals(type)) {
                    JSONObject jsonHome = new JSONObject();
                    if (home != null) {
                        jsonHome.put(NAME_KEY, home.name);
                        jsonHome.put(LOC_X_KEY, home.locX);
                        jsonHome.put(LOC_Y_KEY, home.locY);
                        // A null name or poiId is left out, because org.json's put with a null
                        // value removes the key. parseJson then reads it back as an empty string.
                        jsonHome.put(POI_ID_KEY, home.poiId);
                    }
                    json.put(HOME_KEY, jsonHome);
                } else if (COMPANY_KEY.equals(type)) {
                    JSONObject jsonCompany = new JSONObject();
                    if (company != null) {
                        jsonCompany.put(NAME_KEY, company.name);
                        jsonCompany.put(LOC_X_KEY, company.locX);
                        jsonCompany.put(LOC_Y_KEY, company.locY);
                        jsonCompany.put(POI_ID_KEY, company.poiId);
                    }
                    json.put(COMPANY_KEY, jsonCompany);
                } else if (SUG_HOME_KEY.equals(type)) {
                    JSONObject jsonSugHome = new JSONObject();
                    if (sugHome != null) {
                        jsonSugHome.put(NAME_KEY, sugHome.name);
                        jsonSugHome.put(LOC_X_KEY, sugHome.locX);
                        jsonSugHome.put(LOC_Y_KEY, sugHome.locY);
                        jsonSugHome.put(POI_ID_KEY, sugHome.poiId);
                    }
                    json.put(SUG_HOME_KEY, jsonSugHome);
                } else if (SUG_COMPANY_KEY.equals(type)) {
                    JSONObject jsonSugCompany = new JSONObject();
                    if (sugCompany != null) {
                        jsonSugCompany.put(NAME_KEY, sugCompany.name);
                        jsonSugCompany.put(LOC_X_KEY, sugCompany.locX);
                        jsonSugCompany.put(LOC_Y_KEY, sugCompany.locY);
                        jsonSugCompany.put(POI_ID_KEY, sugCompany.poiId);
                    }
                    json.put(SUG_COMPANY_KEY, jsonSugCompany);
                } else if (TRAVEL_PREF_KEY.equals(type)) {
                    JSONObject jsonTravelPref = new JSONObject();
                    // Reads the field directly rather than through getTravelPref, so an unset
                    // preference is written as {} rather than as zeros.
                    if (travelPref != null) {
                        jsonTravelPref.put(BUS_KEY, travelPref.bus);
                        jsonTravelPref.put(DRIVE_KEY, travelPref.drive);
                        jsonTravelPref.put(BIKE_KEY, travelPref.bike);
                        jsonTravelPref.put(TAXI_KEY, travelPref.taxi);
                    }
                    json.put(TRAVEL_PREF_KEY, jsonTravelPref);
                } else if (BASIC_PROP_KEY.equals(type)) {
                    JSONObject jsonBasicProp = new JSONObject();
                    if (basicProp != null) {
                        jsonBasicProp.put(BIRTH_YEAR_KEY, basicProp.birthYear);
                        jsonBasicProp.put(BIRTH_MONTH_KEY, basicProp.birthMonth);
                        jsonBasicProp.put(BIRTH_DATE_KEY, basicProp.birthDate);
                        jsonBasicProp.put(GENDER_KEY, basicProp.gender);
                        jsonBasicProp.put(PROFILE_KEY, basicProp.profile);
                    }
                    json.put(BASIC_PROP_KEY, jsonBasicProp);
                } else if (CAR_INFO_KEY.equals(type)) {
                    JSONObject jsonCarInfo = new JSONObject();
                    if (carInfo != null) {
                        jsonCarInfo.put(PLATE_KEY, carInfo.plate);
                    }
                    json.put(CAR_INFO_KEY, jsonCarInfo);
                } else if (CAR_OWNER_KEY.equals(type)) {
                    JSONObject jsonCarOwner = new JSONObject();
                    if (carOwner != null) {
                        jsonCarOwner.put(TYPE_KEY, carOwner.type);
                        jsonCarOwner.put(WEIGHT_KEY, carOwner.weight);
                    }
                    json.put(CAR_OWNER_KEY, jsonCarOwner);
                } else if (XIAODU_PREF_KEY.equals(type)) {
                    // {"1":{"id":..,"name":..},"2":{...},...}
                    JSONObject jsonXiaoduPref = new JSONObject();
                    if (xiaoduPref != null) {
                        // Keys are list positions starting at 1, so three items become "1", "2",
                        // "3". Items past the fifth would not be read back by parseJson.
                        for (int i = 0; i < xiaoduPref.items.size(); i++) {
                            JSONObject jsonItem = new JSONObject();
                            jsonItem.put("id", xiaoduPref.items.get(i).id);
                            jsonItem.put("name", xiaoduPref.items.get(i).name);
                            jsonXiaoduPref.put(String.valueOf(i + 1), jsonItem);
                        }
                    }

                    json.put(XIAODU_PREF_KEY, jsonXiaoduPref);
                } else if (LOCAL_CITY_KEY.equals(type)) {
                    // {"data":{"city":..,"weight":..}}
                    JSONObject jsonLocalCity = new JSONObject();
                    // Without a cityWeight the localcity object stays empty, and parseJson would
                    // then record the section with a null cityWeight.
                    if (localCity != null && localCity.cityWeight != null) {
                        JSONObject jsonItem = new JSONObject();
                        jsonItem.put("city", localCity.cityWeight.cityId);
                        jsonItem.put("weight", localCity.cityWeight.weight);
                        jsonLocalCity.put("data", jsonItem);
                    }

                    json.put(LOCAL_CITY_KEY, jsonLocalCity);
                }
            }
        } catch (Exception e) {
        }

        return json.toString();
    }

    /**
     * Copies each section recorded in the other model into this one through the setters, so those
     * keys become recorded here too. Sections the other model lacks keep their current values.
     * Nested objects are shared, not copied, so a later change to one shows up in both models. A
     * null argument is ignored.
     */
    public void merge(UdcModel udcModel) {
        if (udcModel == null) {
            return;
        }

        HashSet<String> types = udcModel.getTypes();
        for (String type : types) {
            if (type.equals(HOME_KEY)) {
                this.setHome(udcModel.getHome());
            } else if (type.equals(COMPANY_KEY)) {
                this.setCompany(udcModel.getCompany());
            } else if (type.equals(SUG_HOME_KEY)) {
                this.setSugHome(udcModel.getSugHome());
            } else if (type.equals(SUG_COMPANY_KEY)) {
                this.setSugCompany(udcModel.getSugCompany());
            } else if (type.equals(TRAVEL_PREF_KEY)) {
                // getTravelPref and getBasicProp substitute zero-valued objects. A section
                // recorded there without data therefore becomes a stored non-null value here.
                // Example: merging a model parsed from {"travelpref":{}} gives this model a
                // TravelPreference of four zeros, which toJson then writes with all four modes.
                this.setTravelPref(udcModel.getTravelPref());
            } else if (type.equals(BASIC_PROP_KEY)) {
                this.setBasicProp(udcModel.getBasicProp());
            } else if (type.equals(CAR_INFO_KEY)) {
                // The remaining getters return their field as is, so a section recorded there with
                // a null value clears this model's value.
                this.setCarInfo(udcModel.getCarInfo());
            } else if (type.equals(CAR_OWNER_KEY)) {
                this.setCarOwner(udcModel.getCarOwner());
            } else if (type.equals(XIAODU_PREF_KEY)) {
                this.setXiaoduPref(udcModel.getXiaoduPref());
            } else if (type.equals(LOCAL_CITY_KEY)) {
                this.setLocalCity(udcModel.getLocalCity());
            }
        }
    }
}
