/*
 * Stores one directed link between business specs: a lookup by relSpecId yields rows whose specId
 * names a related spec, and the service test shows the interaction listing also searching those
 * specs.
 */
package com.ai.bss.business.spec.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 业务规格关系: the spec specId is related to the spec relSpecId.
 */
@Entity
@Table(name = "business_spec_relation")
public class BusinessSpecRelation {

    /**
     * The database assigns this on insert, and there is no accessor for it, so rows are read only
     * through their two spec ids.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long relationId;
    private Long specId;
    private Long relSpecId;

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public Long getRelSpecId() {
        return relSpecId;
    }

    public void setRelSpecId(Long relSpecId) {
        this.relSpecId = relSpecId;
    }
}
