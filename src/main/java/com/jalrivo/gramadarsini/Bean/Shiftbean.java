package com.jalrivo.gramadarsini.Bean;

/** A shift of an employee profile. */
public class Shiftbean {
}
