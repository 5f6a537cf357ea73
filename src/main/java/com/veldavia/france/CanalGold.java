/*
 * Holds one entry's display name, link, image link, user string and two int values; only the name
 * and the two links can be changed later, while user, foreplayer and hls are set only by the full
 * constructor.
 */
package com.veldavia.france;

public class CanalGold {
    private String name, linkimg, user;
    private String link;
    private int hls, foreplayer;

    public CanalGold() {
    }

    /**
     * Arguments come in the order name, link, image link, user, foreplayer, hls, which differs
     * from the order the fields are declared in.
     */
    public CanalGold(String name, String link, String linkimg, String user, int foreplayer, int hls) {
        super();
        this.hls = hls;
        this.name = name;
        this.linkimg = linkimg;
        this.link = link;
        this.foreplayer = foreplayer;
        this.user = user;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getLinkimg() {
        return linkimg;
    }

    public void setName(String i) {
        this.name = i;
    }

    public void setLink(String i) {
        this.link = i;
    }

    public void setLinkimg(String i) {
        this.linkimg = i;
    }


    public String getUser() {
        return user;
    }

    public int getForeplayer() {
        return foreplayer;
    }

    public int getHls() {
        return hls;
    }

}
