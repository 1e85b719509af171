package com.baidu.navisdk.ui.cruise;

/**
 * The cruiser screen's controller as its menu names it; all of it is CruiserController.
 */
public class CruiseController extends CruiserController {
    private CruiseController() {
    }
}
