/*
 * Stand-in for the map's web services: the car owner service under the user system's base URL.
 * It keeps each account's cars (by bduss) in memory:
 *   POST carowner/getcars   bduss                 -> the CarPlatform message of the account's cars
 *   POST carowner/addcar    bduss, plate[, tag]   -> JSON {"errno":0,"data":{"sid"}}; a car sent
 *                                                    again with tag 1 is made the navigation car
 *   POST carowner/updatecar bduss, sid[, plate][, tag] -> the CarPlatform message after the change
 * tag 1 marks the one navigation car; the first car added is the default. A refused request gets
 * HTTP 400 (403 without bduss) with {"errno","errmsg"} using the service's codes that CarUtils
 * knows (bad plate, ten cars at most, already there, no such car).
 */
package com.baidu.localserver;

import com.baidu.entity.pb.CarPlatform;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class CarOwnerService implements HttpHandler {

    static final String PATH = "/client/usersystem/carowner/";

    static final int ERR_LOGIN = 71120005;
    static final int ERR_EXISTS = 71120007;
    static final int ERR_NO_CAR = 71120008;
    static final int ERR_TOO_MANY = 71120010;
    static final int ERR_PLATE = 71120011;
    static final int MAX_CARS = 10;

    /** A province character, the city letter, then five (six for new-energy cars) letters or digits. */
    private static final Pattern PLATE = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$");

    private static final class Car {
        String sid;
        String plate;
        int carType;
        int carDefault;
        int tag;
    }

    private final Map<String, List<Car>> cars = new HashMap<String, List<Car>>();
    private int nextSid = 1;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = LocalServer.params(exchange);
        String bduss = params.get("bduss");
        if (bduss == null || bduss.isEmpty()) {
            refuse(exchange, 403, ERR_LOGIN, "not signed in");
            return;
        }
        synchronized (this) {
            List<Car> list = cars.get(bduss);
            if (list == null) {
                list = new ArrayList<Car>();
                cars.put(bduss, list);
            }
            if ("getcars".equals(action)) {
                sendCars(exchange, list);
            } else if ("addcar".equals(action)) {
                addCar(exchange, list, params);
            } else if ("updatecar".equals(action)) {
                updateCar(exchange, list, params);
            } else {
                LocalServer.send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    private void addCar(HttpExchange exchange, List<Car> list, Map<String, String> params) throws IOException {
        String plate = normalize(params.get("plate"));
        boolean navigation = "1".equals(params.get("tag"));
        if (!PLATE.matcher(plate).matches()) {
            refuse(exchange, 400, ERR_PLATE, "bad plate " + plate);
            return;
        }
        Car car = byPlate(list, plate);
        if (car != null && !navigation) {
            refuse(exchange, 400, ERR_EXISTS, "car already added");
            return;
        }
        if (car == null) {
            if (list.size() >= MAX_CARS) {
                refuse(exchange, 400, ERR_TOO_MANY, "at most " + MAX_CARS + " cars");
                return;
            }
            car = new Car();
            car.sid = "car" + (nextSid++);
            car.plate = plate;
            car.carType = carType(plate);
            car.carDefault = list.isEmpty() ? 1 : 0;
            list.add(car);
        }
        if (navigation) {
            makeNavigationCar(list, car);
        }
        try {
            JSONObject rsp = new JSONObject();
            rsp.put("errno", 0);
            rsp.put("errmsg", "");
            rsp.put("data", new JSONObject().put("sid", car.sid).put("plate", car.plate).put("car_type", car.carType));
            LocalServer.sendJson(exchange, rsp);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void updateCar(HttpExchange exchange, List<Car> list, Map<String, String> params) throws IOException {
        Car car = null;
        for (Car c : list) {
            if (c.sid.equals(params.get("sid"))) {
                car = c;
            }
        }
        if (car == null) {
            refuse(exchange, 400, ERR_NO_CAR, "no such car");
            return;
        }
        String plate = normalize(params.get("plate"));
        if (!plate.isEmpty() && !plate.equals(car.plate)) {
            if (!PLATE.matcher(plate).matches()) {
                refuse(exchange, 400, ERR_PLATE, "bad plate " + plate);
                return;
            }
            if (byPlate(list, plate) != null) {
                refuse(exchange, 400, ERR_EXISTS, "car already added");
                return;
            }
            car.plate = plate;
            car.carType = carType(plate);
        }
        if ("1".equals(params.get("tag"))) {
            makeNavigationCar(list, car);
        }
        sendCars(exchange, list);
    }

    private static void makeNavigationCar(List<Car> list, Car car) {
        for (Car c : list) {
            c.tag = c == car ? 1 : 0;
        }
    }

    private static void sendCars(HttpExchange exchange, List<Car> list) throws IOException {
        CarPlatform platform = new CarPlatform();
        for (Car c : list) {
            CarPlatform.Cars cars = new CarPlatform.Cars();
            cars.setSid(c.sid);
            cars.setPlate(c.plate);
            cars.setBrand("");
            cars.setCarIcon("");
            cars.setCarType(c.carType);
            cars.setCarDefault(c.carDefault);
            cars.setTag(c.tag);
            platform.addCars(cars);
        }
        LocalServer.send(exchange, 200, "application/octet-stream", platform.toByteArray());
    }

    private static Car byPlate(List<Car> list, String plate) {
        for (Car c : list) {
            if (c.plate.equals(plate)) {
                return c;
            }
        }
        return null;
    }

    private static String normalize(String plate) {
        return plate == null ? "" : plate.trim().toUpperCase();
    }

    /** 1 for a new-energy plate: eight characters with D after the city letter or at the end. */
    private static int carType(String plate) {
        if (plate.length() == 8) {
            char third = plate.charAt(2);
            char last = plate.charAt(7);
            if (third == 'D' || last == 'D') {
                return 1;
            }
        }
        return 0;
    }

    private static void refuse(HttpExchange exchange, int status, int errno, String message) throws IOException {
        try {
            JSONObject rsp = new JSONObject().put("errno", errno).put("errmsg", message);
            LocalServer.send(exchange, status, "application/json; charset=utf-8",
                    rsp.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
