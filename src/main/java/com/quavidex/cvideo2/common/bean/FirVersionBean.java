/*
 * Holds one version record as public fields with matching getters and setters and no logic of its
 * own, plus a nested holder for a single size value. Some values come under two spellings,
 * installUrl and install_url, stored as separate fields, so each getter returns only what was
 * written to its own field and the other may stay null. Nothing is validated or derived: strings
 * and binary default to null and the ints to zero.
 */
package com.quavidex.cvideo2.common.bean;

public class FirVersionBean {

    public String name;
    public String version;
    public String build;
    public String installUrl;
    public String direct_install_url;
    public String update_url;
    /**
     * Stays null until set, so check it before reading fsize.
     */
    public BinaryBean binary;
    public int updated_at;
    public String versionShort;
    public String install_url;
    public String changelog;

    public BinaryBean getBinary() {
        return binary;
    }

    public String getBuild() {
        return build;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getDirect_install_url() {
        return direct_install_url;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    /**
     * Reads install_url, not installUrl; the two are set independently.
     */
    public String getInstall_url() {
        return install_url;
    }

    public String getName() {
        return name;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionShort() {
        return versionShort;
    }

    public void setBinary(BinaryBean binary) {
        this.binary = binary;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public void setDirect_install_url(String direct_install_url) {
        this.direct_install_url = direct_install_url;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public void setInstall_url(String install_url) {
        this.install_url = install_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionShort(String versionShort) {
        this.versionShort = versionShort;
    }

    /**
     * Static nested, so it can be built without an outer FirVersionBean; fsize defaults to zero.
     */
    public static class BinaryBean {

        public int fsize;

        public int getFsize() {
            return fsize;
        }

        public void setFsize(int fsize) {
            this.fsize = fsize;
        }
    }
}
