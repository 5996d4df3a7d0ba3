/*
 * The field must stay named token to match the JSON key.
 */
package com.pribelio.videomaker.videoediting.Model;

/** The token endpoint's answer: {"token":String}. */
public class ModelToken {
    public String token;
}
