/*
 * Holds a list of ads together with a type, name and id that stay null until their setters run,
 * plus a listener and a position set through setters. getAds returns the list itself, so items a
 * caller adds through it are reflected by isEmpty.
 */
package com.tappx.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Una clase que contiene varios anuncios.
 *
 */
public class AdContainer {
    private final List ads;
    private AdType type;
    private String name;
    private String id;
  private ContainerListener listener;
  private int position;

  public AdContainer() {
    // Position starts at -1 until setPosition is called; the list is the only field filled at
    // construction.
    ads = new ArrayList<>();
    position = -1;
  }

    public List getAds (){
        return ads;
    }

    public AdError getError(){
        return null;
    }

    public AdType getType() {
        return type;
    }

    public String getName (){
        return name;
    }

    public String getId(){ return id; }

  public boolean isEmpty(){ return ads.isEmpty(); }

    public void setPosition(int position){
      this.position = position;
    }

    public void setId(String id){
      this.id = id;
    }

    public void setType(AdType type) {
        this.type = type;
    }

  public void setListener(ContainerListener listener) {
    this.listener = listener;
  }

    public void setName(String name){
        this.name = name;
    }
}
