package com.google.android.gms.maps;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] MapAttrs = {
                2130968631, 2130968655, 2130968741, 2130968742, 2130968743,
                2130968744, 2130968745, 2130968746, 2130968747, 2130969301,
                2130969302, 2130969303, 2130969304, 2130969400, 2130969406,
                2130969407, 2130969408, 2130969969, 2130969970, 2130969971,
                2130969972, 2130969973, 2130969974, 2130969975, 2130969976,
                2130969981, 2130970018
        };

        public static final int MapAttrs_ambientEnabled = 0; // 0x00000000
        public static final int MapAttrs_backgroundColor = 1; // 0x00000001
        public static final int MapAttrs_cameraBearing = 2; // 0x00000002
        public static final int MapAttrs_cameraMaxZoomPreference = 3; // 0x00000003
        public static final int MapAttrs_cameraMinZoomPreference = 4; // 0x00000004
        public static final int MapAttrs_cameraTargetLat = 5; // 0x00000005
        public static final int MapAttrs_cameraTargetLng = 6; // 0x00000006
        public static final int MapAttrs_cameraTilt = 7; // 0x00000007
        public static final int MapAttrs_cameraZoom = 8; // 0x00000008
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9; // 0x00000009
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10; // 0x0000000a
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11; // 0x0000000b
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12; // 0x0000000c
        public static final int MapAttrs_liteMode = 13; // 0x0000000d
        public static final int MapAttrs_mapColorScheme = 14; // 0x0000000e
        public static final int MapAttrs_mapId = 15; // 0x0000000f
        public static final int MapAttrs_mapType = 16; // 0x00000010
        public static final int MapAttrs_uiCompass = 17; // 0x00000011
        public static final int MapAttrs_uiMapToolbar = 18; // 0x00000012
        public static final int MapAttrs_uiRotateGestures = 19; // 0x00000013
        public static final int MapAttrs_uiScrollGestures = 20; // 0x00000014
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 21; // 0x00000015
        public static final int MapAttrs_uiTiltGestures = 22; // 0x00000016
        public static final int MapAttrs_uiZoomControls = 23; // 0x00000017
        public static final int MapAttrs_uiZoomGestures = 24; // 0x00000018
        public static final int MapAttrs_useViewLifecycle = 25; // 0x00000019
        public static final int MapAttrs_zOrderOnTop = 26; // 0x0000001a

        private styleable() {
        }
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968631;
        public static final int backgroundColor = 2130968655;
        public static final int cameraBearing = 2130968741;
        public static final int cameraMaxZoomPreference = 2130968742;
        public static final int cameraMinZoomPreference = 2130968743;
        public static final int cameraTargetLat = 2130968744;
        public static final int cameraTargetLng = 2130968745;
        public static final int cameraTilt = 2130968746;
        public static final int cameraZoom = 2130968747;
        public static final int latLngBoundsNorthEastLatitude = 2130969301;
        public static final int latLngBoundsNorthEastLongitude = 2130969302;
        public static final int latLngBoundsSouthWestLatitude = 2130969303;
        public static final int latLngBoundsSouthWestLongitude = 2130969304;
        public static final int liteMode = 2130969400;
        public static final int mapColorScheme = 2130969406;
        public static final int mapId = 2130969407;
        public static final int mapType = 2130969408;
        public static final int uiCompass = 2130969969;
        public static final int uiMapToolbar = 2130969970;
        public static final int uiRotateGestures = 2130969971;
        public static final int uiScrollGestures = 2130969972;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130969973;
        public static final int uiTiltGestures = 2130969974;
        public static final int uiZoomControls = 2130969975;
        public static final int uiZoomGestures = 2130969976;
        public static final int useViewLifecycle = 2130969981;
        public static final int zOrderOnTop = 2130970018;

        private attr() {
        }
    }

    public static final class id_2 {
        public static final int dark = 2131362031;
        public static final int follow_system = 2131362099;
        public static final int hybrid = 2131362121;
        public static final int light = 2131362167;
        public static final int none = 2131362277;
        public static final int normal = 2131362278;
        public static final int satellite = 2131362343;
        public static final int terrain = 2131362436;

        private id_2() {
        }
    }
}
