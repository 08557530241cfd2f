package com.e.poshadir;

/**
 * One day of attendance: date, scheduled start and end (jmasuk, jpulang), actual check-in and
 * check-out time stamps, and the two tolerance statuses. ListviewAdapterHarian takes the part
 * after the space of jammasuk and jampulang ("yyyy-MM-dd HH:mm:ss") and compares the statuses
 * with equals, so these must not be null. Accessor names are spelled as that adapter calls them.
 */
public class PlayerItemHarian {

    private String tanggal;
    private String jmasuk;
    private String jpulang;
    private String jammasuk;
    private String jampulang;
    private String statusjammasuk;
    private String statusjampulang;

    /**
     * All seven are Strings, so the compiler cannot catch a swapped argument. The scheduled jmasuk
     * and jpulang come before the actual jammasuk and jampulang, and each status comes after its
     * time stamp.
     */
    public PlayerItemHarian(String tanggal, String jmasuk, String jpulang, String jammasuk, String jampulang, String statusjammasuk, String statusjampulang) {
        this.tanggal = tanggal;
        this.jmasuk = jmasuk;
        this.jpulang = jpulang;
        this.jammasuk = jammasuk;
        this.jampulang = jampulang;
        this.statusjammasuk = statusjammasuk;
        this.statusjampulang = statusjampulang;
    }

    public String gettanggal() {
        return tanggal;
    }

    public String getJmasuk() {
        return jmasuk;
    }

    public String getJpulang() {
        return jpulang;
    }

    public String getJammasuk() {
        return jammasuk;
    }

    public String getJampulang() {
        return jampulang;
    }

    public String getStatusjammasuk() {
        return statusjammasuk;
    }

    public String getStatusjampulang() {
        return statusjampulang;
    }
}
