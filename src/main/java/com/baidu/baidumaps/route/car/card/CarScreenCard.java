package com.baidu.baidumaps.route.car.card;

/** The screen card of the car route result; its name is the log tag of AutoCarScreenCard. */
public class CarScreenCard {
}
