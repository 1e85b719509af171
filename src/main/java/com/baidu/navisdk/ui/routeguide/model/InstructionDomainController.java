package com.baidu.navisdk.ui.routeguide.model;

/**
 * Server domains that guidance instructions and trajectories are sent to; the trajectory engine
 * takes one when a record ends.
 */
public class InstructionDomainController {
    /** The car (taxi) navigation server. */
    public static final int SERVER_TAXI = 1;

    private InstructionDomainController() {
    }
}
