package com.baidu.platform.comapi.newsearch.util;

import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a car route answer (Cars: all routes, whose legs point into one shared step list by
 * start index s and count n) into one Car per route, whose legs hold their own steps.
 */
public class CarRoutesSplitter {

    /** One Car per route of the answer; empty for a null answer or one without content. */
    public List<Car> splitRoutes(Cars cars) {
        List<Car> result = new ArrayList<Car>();
        if (cars == null || !cars.hasContent()) {
            return result;
        }
        Cars.Content content = cars.getContent();
        List<Cars.Content.Steps> steps = content.getStepsList();
        for (Cars.Content.Routes routes : content.getRoutesList()) {
            Car.Routes carRoutes = new Car.Routes();
            if (routes.hasRouteMd5()) {
                carRoutes.setRouteMd5(routes.getRouteMd5());
            }
            for (Cars.Content.Routes.Legs legs : routes.getLegsList()) {
                Car.Routes.Legs carLegs = new Car.Routes.Legs();
                carLegs.setDistance(legs.getDistance());
                carLegs.setDuration(legs.getDuration());
                for (Cars.Content.Routes.Legs.Stepis stepis : legs.getStepisList()) {
                    int end = stepis.getS() + stepis.getN();
                    if (stepis.getS() < 0 || end > steps.size()) {
                        continue;
                    }
                    for (int i = stepis.getS(); i < end; i++) {
                        carLegs.addSteps(toCarStep(steps.get(i)));
                    }
                }
                carRoutes.addLegs(carLegs);
            }
            Car car = new Car();
            car.addRoutes(carRoutes);
            result.add(car);
        }
        return result;
    }

    private static Car.Routes.Legs.Steps toCarStep(Cars.Content.Steps step) {
        Car.Routes.Legs.Steps carStep = new Car.Routes.Legs.Steps();
        carStep.setInstructions(step.getInstructions());
        carStep.setTurn(step.getTurn());
        for (Integer value : step.getSpathList()) {
            carStep.addSpath(value);
        }
        return carStep;
    }
}
