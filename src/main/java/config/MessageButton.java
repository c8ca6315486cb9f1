/*
 * Button choices for message requests; OK is the only one and the default.
 */
package config;

/**
 * The buttons a message dialog can show.
 */
public enum MessageButton {
    OK
}
