/*
 * Turns one Cars search result into a set of per-route renderers. updateRoutes splits the result
 * with CarRoutesSplitter and keeps one CarRouteProvider per route at the same list position.
 * carsEntity remains the source for per-route metadata such as mrsl, label name, MD5 and traffic
 * digest. Rendering, projection paths, focus and segment state are all addressed by the same route
 * index. carsEntity must be stored before providers are updated, because updateRouteProvider reads
 * the walk path from it.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;
import com.baidu.platform.comapi.newsearch.util.CarRoutesSplitter;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiCarRouteProvider {

    private Cars carsEntity;
    private CarRoutesSplitter routesSplitter = new CarRoutesSplitter();
    /**
     * Position i holds the renderer for route i. Providers are only appended or cleared all at
     * once, never removed one at a time.
     */
    private CopyOnWriteArrayList<CarRouteProvider> routeProviders = new CopyOnWriteArrayList<>();

    public MultiCarRouteProvider(Cars carsEntity) {
        updateRoutes(carsEntity);
    }

    public String getRenderData(int index) {
        return routeProviders.size() > index ? routeProviders.get(index).getRenderData() : "";
    }

    public String getProjectionPaths(int index) {
        return routeProviders.size() > index ? routeProviders.get(index).getProjectionPaths() : "";
    }

    public Cars getCars() {
        return carsEntity;
    }

    /**
     * These getters assume carsEntity is set and has content. An index at or past the route count
     * returns an empty string.
     */
    public String getRouteMrsl(int routeIndex) {
        return carsEntity.getContent().getRoutesCount() > routeIndex ? carsEntity.getContent()
                .getRoutes(routeIndex).getMrsl() : "";
    }

    public String getRouteLabelName(int routeIndex){
        return carsEntity.getContent().getRoutesCount() > routeIndex ? carsEntity.getContent().getRoutes(routeIndex)
                .getRouteLabelName() : "";
    }

    public String getRouteSessionID(){
        return carsEntity.getContent().getSessionid();
    }

    public String getRouteMD5(int routeIndex) {
        return carsEntity.getContent().getRoutesCount() > routeIndex ? carsEntity.getContent()
                .getRoutes(routeIndex).getRouteMd5() : "";
    }

    /**
     * Builds one {"path": ...} object per referenced step of route index in the given Cars. Each
     * stepis entry of each leg names a run of n steps starting at s in the shared steps list, and
     * each step's spath goes through ProviderUtils.pathToJson. Returns an empty string when cars
     * is null, has no content or no steps, or the index is out of range or has no legs.
     */
    public String getProjectionPaths(Cars cars, int index) {
        String resultJson = "";
        if (cars != null) {
            if (cars.hasContent()) {
                if (cars.getContent().getStepsCount() > 0) {
                    List<Cars.Content.Steps> steps = cars.getContent().getStepsList();
                    JsonBuilder projectionPathsJson = new JsonBuilder();
                    if (cars != null && cars.hasContent() && cars.getContent().getRoutesCount() > index
                            && cars.getContent().getRoutes(index) != null
                            && cars.getContent().getRoutes(index).getLegsCount() > 0) {
                        for (int legIndex = 0; legIndex < cars.getContent().getRoutes(index).getLegsCount(); legIndex++) {
                            Cars.Content.Routes.Legs leg = cars.getContent().getRoutes(index).getLegs(legIndex);
                            if (leg != null && leg.getStepisCount() > 0) {
                                // stops at the first missing stepis
                                for (int stepisIndex = 0; stepisIndex < leg.getStepisCount()
                                        && leg.getStepis(stepisIndex) != null; stepisIndex++) {
                                    Cars.Content.Routes.Legs.Stepis stepis = leg.getStepis(stepisIndex);
                                    if (stepis != null && stepis.getS() < steps.size()){
                                        // The whole run must fit. With 10 steps, s = 4 and n = 3
                                        // emits steps 4, 5 and 6. With s = 8 and n = 3, step 10
                                        // would be needed, so the run is skipped entirely rather
                                        // than cut short.
                                        if (stepis.getS() + stepis.getN() - 1 < steps.size()){
                                            for (int projectIndex = stepis.getS(); projectIndex < stepis.getS() + stepis.getN(); projectIndex++) {
                                                projectionPathsJson.object();
                                                List<Integer> spath = steps.get(projectIndex).getSpathList();
                                                projectionPathsJson.key("path").objectValue(
                                                        ProviderUtils.pathToJson(spath));
                                                projectionPathsJson.endObject();
                                            }

                                        }
                                    }
                                }

                            }
                        }
                        resultJson = projectionPathsJson.getJson();
                    }
                }
            }
        }
        return resultJson;
    }

    /**
     * Unlike the other metadata getters, this one accepts a null or empty carsEntity and returns
     * an empty string.
     */
    public String getTrafficId(int idx) {
        return (carsEntity != null && carsEntity.hasContent() && carsEntity.getContent()
                .getTrafficsCount() > idx) ? carsEntity.getContent().getTraffics(idx).getDigest() : "";
    }

    public void setFocus(int index) {
        for (int i = 0; i < routeProviders.size(); i++) {
            if (i == index) {
                routeProviders.get(i).setFocus();
            } else {
                routeProviders.get(i).cleanFocus();
            }
        }
    }

    /**
     * The route at index becomes SEGMENT and every other route becomes ENTIRE. An out-of-range
     * index leaves all of them ENTIRE.
     */
    public void enableSection(int index) {
        for (int i = 0; i < routeProviders.size(); i++) {
            if (i == index) {
                routeProviders.get(i).setRouteState(ProviderUtils.RouteState.SEGMENT);
            } else {
                routeProviders.get(i).setRouteState(ProviderUtils.RouteState.ENTIRE);
            }
        }
    }

    public void disableSection() {
        // Iterates a snapshot of the copy-on-write list.
        for (CarRouteProvider provider:routeProviders) {
            provider.setRouteState(ProviderUtils.RouteState.ENTIRE);
        }
    }

    public int getRoutesCount() {
        return routeProviders.size();
    }

    public void updateRoadTypes(List<List<List<Integer>>> allRouteRoadTypes) {
        if (allRouteRoadTypes == null || allRouteRoadTypes.size() == 0) {
            return;
        }

        // Road types are applied only when there is exactly one list per provider. With 3
        // providers and 2 lists, nothing changes.
        if (routeProviders.size() == allRouteRoadTypes.size()) {
            for (int i = 0; i < allRouteRoadTypes.size(); i++) {
                routeProviders.get(i).setRoadTypeList(allRouteRoadTypes.get(i));
            }
        }
    }

    public void updateRoutes(Cars carsEntity, List<Car> routeEntities) {
        this.carsEntity = carsEntity;

        if (routeEntities != null) {
            // Fewer routes than providers would leave stale providers at the end, so the whole
            // list is cleared and rebuilt. If routeEntities is null, only carsEntity is replaced.
            if (routeEntities.size() < routeProviders.size()) {
                routeProviders.clear();
            }

            for (int i = 0; i < routeEntities.size(); i++) {
                updateRouteProvider(i, routeEntities.get(i));
            }
        }
    }

    public void updateRoutes(Cars carsEntity) {
        this.carsEntity = carsEntity;
        List<Car> routeEntities = routesSplitter.splitRoutes(carsEntity);

        if (routeEntities.size() < routeProviders.size()) {
            routeProviders.clear();
        }

        this.carsEntity = carsEntity;

        for (int i = 0; i < routeEntities.size(); i++) {
            updateRouteProvider(i, routeEntities.get(i));
        }
    }

    private void updateRouteProvider(int index, Car newRoute) {
        // Routes are updated in ascending order from 0, so this loop adds at most one provider per
        // call. A new provider gets id index + 1 and has ITS turned on before first use.
        while (routeProviders.size() <= index) {
            int routeIndex = generateRouteId(index);
            CarRouteProvider routeProvider = new CarRouteProvider(newRoute, routeIndex);
            routeProvider.openITS();
            routeProviders.add(routeProvider);
        }
        // Runs for new and reused providers alike, so a reused provider picks up the new route.
        routeProviders.get(index).updateRoute(newRoute);
        // Cleared first so that a walk path from an earlier result does not remain. When walkinf
        // is present, the same point list is given to every route.
        routeProviders.get(index).clearWalkPath();

        if (carsEntity.getContent().hasWalkinf()){
            routeProviders.get(index).setWalkPath(carsEntity.getContent()
                    .getWalkinf().getPtList());
        }
    }

    private int generateRouteId(int index) {
        return index + 1;// ids start with 1
    }

    /**
     * No bounds check: an out-of-range index throws IndexOutOfBoundsException, whereas
     * getRenderData returns an empty string instead.
     */
    public CarRouteProvider getCarRouteProvider(int index){
        return routeProviders.get(index);
    }

}
