package com.tencent.gatherer.a.a.a;

/**
 * Stand-in for the options of the Tencent device-info gatherer library (not part of the project,
 * not served by a registry): two switches set through the builder b_2.
 */
public class b {
    final boolean first;
    final boolean second;

    b(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    public static class b_2 {
        private boolean first;
        private boolean second;

        public b_2 a(boolean value) {
            this.first = value;
            return this;
        }

        public b_2 b(boolean value) {
            this.second = value;
            return this;
        }

        public b a() {
            return new b(first, second);
        }
    }
}
