package com.e.poshadir;

//kelas pesan positif: tampilan dan perilaku sama dengan PesanActivity (menampilkan GlobalPesan)
public class PesanpositiveActivity extends PesanActivity {
}
