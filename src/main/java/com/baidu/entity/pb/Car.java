package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message Car of the search and route answers (plain micro message).
 */
public final class Car extends MessageMicro {
    private int cachedSize = -1;
    private List<Car.Routes> routes_ = Collections.emptyList();

    public List<Car.Routes> getRoutesList() { return routes_; }
    public int getRoutesCount() { return routes_.size(); }
    public Car.Routes getRoutes(int index) { return routes_.get(index); }
    public Car addRoutes(Car.Routes value) {
        if (routes_.isEmpty()) { routes_ = new ArrayList<Car.Routes>(); }
        routes_.add(value);
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Car.Routes v : routes_) { output.writeMessage(1, v); }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        for (Car.Routes v : routes_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
        cachedSize = size;
        return size;
    }

    @Override
    public int getCachedSize() {
        return cachedSize < 0 ? getSerializedSize() : cachedSize;
    }

    @Override
    public Car mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    Car.Routes value = new Car.Routes();
                    input.readMessage(value);
                    addRoutes(value);
                    break;
                }
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Car parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Car) new Car().mergeFrom(data);
    }

    public static final class Routes extends MessageMicro {
        private int cachedSize = -1;
        private List<Car.Routes.Legs> legs_ = Collections.emptyList();
        private boolean hasRouteMd5;
        private String routeMd5_ = "";

        public List<Car.Routes.Legs> getLegsList() { return legs_; }
        public int getLegsCount() { return legs_.size(); }
        public Car.Routes.Legs getLegs(int index) { return legs_.get(index); }
        public Routes addLegs(Car.Routes.Legs value) {
            if (legs_.isEmpty()) { legs_ = new ArrayList<Car.Routes.Legs>(); }
            legs_.add(value);
            return this;
        }
        public boolean hasRouteMd5() { return hasRouteMd5; }
        public String getRouteMd5() { return routeMd5_; }
        public Routes setRouteMd5(String value) { hasRouteMd5 = true; routeMd5_ = value; return this; }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (Car.Routes.Legs v : legs_) { output.writeMessage(1, v); }
            if (hasRouteMd5) { output.writeString(2, routeMd5_); }
        }

        @Override
        public int getSerializedSize() {
            int size = 0;
            for (Car.Routes.Legs v : legs_) { size += CodedOutputStreamMicro.computeMessageSize(1, v); }
            if (hasRouteMd5) { size += CodedOutputStreamMicro.computeStringSize(2, routeMd5_); }
            cachedSize = size;
            return size;
        }

        @Override
        public int getCachedSize() {
            return cachedSize < 0 ? getSerializedSize() : cachedSize;
        }

        @Override
        public Routes mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        Car.Routes.Legs value = new Car.Routes.Legs();
                        input.readMessage(value);
                        addLegs(value);
                        break;
                    }
                    case 18: {
                        String value = input.readString();
                        setRouteMd5(value);
                        break;
                    }
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static final class Legs extends MessageMicro {
            private int cachedSize = -1;
            private boolean hasDistance;
            private int distance_ = 0;
            private boolean hasDuration;
            private int duration_ = 0;
            private List<Car.Routes.Legs.Steps> steps_ = Collections.emptyList();

            public boolean hasDistance() { return hasDistance; }
            public int getDistance() { return distance_; }
            public Legs setDistance(int value) { hasDistance = true; distance_ = value; return this; }
            public boolean hasDuration() { return hasDuration; }
            public int getDuration() { return duration_; }
            public Legs setDuration(int value) { hasDuration = true; duration_ = value; return this; }
            public List<Car.Routes.Legs.Steps> getStepsList() { return steps_; }
            public int getStepsCount() { return steps_.size(); }
            public Car.Routes.Legs.Steps getSteps(int index) { return steps_.get(index); }
            public Legs addSteps(Car.Routes.Legs.Steps value) {
                if (steps_.isEmpty()) { steps_ = new ArrayList<Car.Routes.Legs.Steps>(); }
                steps_.add(value);
                return this;
            }

            @Override
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasDistance) { output.writeInt32(1, distance_); }
                if (hasDuration) { output.writeInt32(2, duration_); }
                for (Car.Routes.Legs.Steps v : steps_) { output.writeMessage(3, v); }
            }

            @Override
            public int getSerializedSize() {
                int size = 0;
                if (hasDistance) { size += CodedOutputStreamMicro.computeInt32Size(1, distance_); }
                if (hasDuration) { size += CodedOutputStreamMicro.computeInt32Size(2, duration_); }
                for (Car.Routes.Legs.Steps v : steps_) { size += CodedOutputStreamMicro.computeMessageSize(3, v); }
                cachedSize = size;
                return size;
            }

            @Override
            public int getCachedSize() {
                return cachedSize < 0 ? getSerializedSize() : cachedSize;
            }

            @Override
            public Legs mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            int value = input.readInt32();
                            setDistance(value);
                            break;
                        }
                        case 16: {
                            int value = input.readInt32();
                            setDuration(value);
                            break;
                        }
                        case 26: {
                            Car.Routes.Legs.Steps value = new Car.Routes.Legs.Steps();
                            input.readMessage(value);
                            addSteps(value);
                            break;
                        }
                        default:
                            if (!parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static final class Steps extends MessageMicro {
                private int cachedSize = -1;
                private boolean hasInstructions;
                private String instructions_ = "";
                private List<Integer> spath_ = Collections.emptyList();
                private boolean hasTurn;
                private int turn_ = 0;

                public boolean hasInstructions() { return hasInstructions; }
                public String getInstructions() { return instructions_; }
                public Steps setInstructions(String value) { hasInstructions = true; instructions_ = value; return this; }
                public List<Integer> getSpathList() { return spath_; }
                public int getSpathCount() { return spath_.size(); }
                public int getSpath(int index) { return spath_.get(index); }
                public Steps addSpath(int value) {
                    if (spath_.isEmpty()) { spath_ = new ArrayList<Integer>(); }
                    spath_.add(value);
                    return this;
                }
                public boolean hasTurn() { return hasTurn; }
                public int getTurn() { return turn_; }
                public Steps setTurn(int value) { hasTurn = true; turn_ = value; return this; }

                @Override
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasInstructions) { output.writeString(1, instructions_); }
                    for (Integer v : spath_) { output.writeInt32(2, v); }
                    if (hasTurn) { output.writeInt32(3, turn_); }
                }

                @Override
                public int getSerializedSize() {
                    int size = 0;
                    if (hasInstructions) { size += CodedOutputStreamMicro.computeStringSize(1, instructions_); }
                    for (Integer v : spath_) { size += CodedOutputStreamMicro.computeInt32Size(2, v); }
                    if (hasTurn) { size += CodedOutputStreamMicro.computeInt32Size(3, turn_); }
                    cachedSize = size;
                    return size;
                }

                @Override
                public int getCachedSize() {
                    return cachedSize < 0 ? getSerializedSize() : cachedSize;
                }

                @Override
                public Steps mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10: {
                                String value = input.readString();
                                setInstructions(value);
                                break;
                            }
                            case 16: {
                                int value = input.readInt32();
                                addSpath(value);
                                break;
                            }
                            case 24: {
                                int value = input.readInt32();
                                setTurn(value);
                                break;
                            }
                            default:
                                if (!parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                        }
                    }
                }
            }
        }
    }
}
